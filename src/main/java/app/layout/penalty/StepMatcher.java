package app.layout.penalty;

/**
 * Picks positions out of a sequence.
 */
abstract class StepMatcher {
  /**
   * Returns whether the given position should be accepted.
   */
  protected abstract boolean matchStep(long position);
}
