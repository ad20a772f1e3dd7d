/*
 * Orders Candidate objects by the integer that keyOrder stores for each candidate's key, so larger
 * keys sort first.
 */
package app.layout.penalty;

import app.graph.DataMap;

import java.util.Comparator;

/**
 * A comparator that orders candidates by descending integer keys.
 */
final class IntKeyComparator implements Comparator {
  private DataMap keyOrder;

  IntKeyComparator(DataMap keyOrder) {
    this.keyOrder = keyOrder;
  }

  public int compare(Object first, Object second) {
    Candidate firstCandidate = (Candidate) first;
    Candidate secondCandidate = (Candidate) second;
    int firstKey = keyOrder.getInt(Candidate.keyOf(firstCandidate));
    // Subtracts the first key from the second to give descending order; keys 5 and 3 yield -2, so
    // the key-5 candidate comes first.
    return keyOrder.getInt(Candidate.keyOf(secondCandidate)) - firstKey;
  }
}
