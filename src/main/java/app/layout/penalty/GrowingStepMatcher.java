package app.layout.penalty;

/**
 * Implementation of StepMatcher that accepts a sequence of positions. The
 * distances between consecutive positions increase by a constant each time a
 * match has been performed.
 */
class GrowingStepMatcher extends StepMatcher {
  /**
   * The basic distance between positions. The actual distances get longer with
   * each step.
   */
  private final long baseStep;
  /**
   * The next position to be accepted by the matcher.
   */
  private long nextTarget;

  /**
   * Counts the 'steps' and is used to increase the distance between
   * consecutive steps.
   */
  private int stepCount = 0;

  /**
   * Instantiates a new growing step matcher.
   * @param step the initial distance between positions.
   */
  GrowingStepMatcher(long step) {
    // Example with step 10: accepted positions are 10, 20, 40, 70, 110 and so on.
    this.baseStep = 1 * step;
    nextTarget = baseStep;
  }

  /**
   * Returns whether the given position should be accepted by the matcher.
   */
  protected boolean matchStep(long position) {
    // Only exact equality matches, so a position that has been skipped past is never accepted
    // later.
    if (position == nextTarget) {
      stepCount++;
      nextTarget += baseStep * stepCount;;
      return true;
    } else {
      return false;
    }
  }
}
