package app.table;

/**
 * A state of {@link LinePlacer}: the ratio along a segment, or along the whole path when the
 * segment index is negative.
 */
final class Measure {
	private final double ratio;
	private final int segmentIndex;

	Measure(double ratio, int segmentIndex) {
		this.ratio = ratio;
		this.segmentIndex = segmentIndex;
	}

	double getRatio() {
		return ratio;
	}

	int getSegmentIndex() {
		return segmentIndex;
	}
}
