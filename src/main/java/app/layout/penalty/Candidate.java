package app.layout.penalty;

/**
 * A candidate of the routing, known by a key.
 */
class Candidate {
  private final Object key;

  Candidate(Object key) {
    this.key = key;
  }

  static Object keyOf(Candidate candidate) {
    return candidate.key;
  }
}
