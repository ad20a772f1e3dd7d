package app.layout.penalty;

import java.util.Comparator;

/**
 * A comparator for integer position indices by their actual coordinates.
 */
class LocationComparator implements Comparator {
  private final double[] minMaxLocations;
  private final ChannelOrdering outer;

  /**
   * Instantiates a new location comparator.
   * @param minMaxLocations the coordinates, indexed by position.
   */
  LocationComparator(ChannelOrdering outer, double[] minMaxLocations) {
    this.outer = outer;
    this.minMaxLocations = minMaxLocations;
  }

  public int compare(
          Object first, Object second) {
    // Both arguments must be Integer indices within minMaxLocations.
    int firstIndex = ((Integer) first)
      .intValue();
    int secondIndex = ((Integer) second)
      .intValue();
    double firstLocation = minMaxLocations[firstIndex];
    double secondLocation = minMaxLocations[secondIndex];
    // Explicit comparisons are used, so a NaN location compares as equal to every other location.
    if (firstLocation < secondLocation) return -1;
    if (firstLocation > secondLocation) return 1;
    return 0;
  }
}
