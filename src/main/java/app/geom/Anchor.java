package app.geom;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The profile of one side of a shape: over intervals [from, to] of the coordinate along the
 * side, the coordinate that the shape reaches across it. A profile built with the min
 * operations bounds its shape from above or from the left, one built with the max operations
 * from below or from the right. Where several segments meet at one coordinate, the profile
 * there is the least (min) or greatest (max) of their values.
 */
public class Anchor {
	/** Segments {from, to, value}, sorted by from; they do not overlap beyond their end points. */
	private final List<double[]> segments = new ArrayList<>();

	public void addMinSegment(double from, double to, double value) {
		add(from, to, value, true);
	}

	public void addMaxSegment(double from, double to, double value) {
		add(from, to, value, false);
	}

	public void mergeMin(Anchor other) {
		for (double[] s : new ArrayList<>(other.segments)) {
			add(s[0], s[1], s[2], true);
		}
	}

	public void mergeMax(Anchor other) {
		for (double[] s : new ArrayList<>(other.segments)) {
			add(s[0], s[1], s[2], false);
		}
	}

	/**
	 * Lays the other profile over this one: where it has segments, they replace this profile's.
	 */
	public void connectTo(Anchor other) {
		for (double[] s : new ArrayList<>(other.segments)) {
			List<double[]> kept = new ArrayList<>();
			for (double[] t : segments) {
				if (t[1] <= s[0] || t[0] >= s[1]) {
					kept.add(t);
					continue;
				}
				if (t[0] < s[0]) {
					kept.add(new double[]{t[0], s[0], t[2]});
				}
				if (t[1] > s[1]) {
					kept.add(new double[]{s[1], t[1], t[2]});
				}
			}
			kept.add(s.clone());
			segments.clear();
			segments.addAll(kept);
			segments.sort(Comparator.comparingDouble(t -> t[0]));
		}
	}

	/**
	 * How far the other profile lies beyond this one: the least difference other - this over the
	 * coordinates where both are defined, or Double.MAX_VALUE if there are none. This profile is
	 * taken as a max profile and the other as a min profile, e.g. the lower side of one shape and
	 * the upper side of the shape below it.
	 */
	public double distanceTo(Anchor other) {
		double d = Double.MAX_VALUE;
		for (double[] s : segments) {
			for (double[] t : other.segments) {
				if (Math.max(s[0], t[0]) <= Math.min(s[1], t[1])) {
					d = Math.min(d, t[2] - s[2]);
				}
			}
		}
		return d;
	}

	private void add(double from, double to, double value, boolean min) {
		List<double[]> result = new ArrayList<>();
		double covered = from;
		boolean overlap = false;
		for (double[] s : segments) {
			if (s[1] < from || s[0] > to) {
				result.add(s);
				continue;
			}
			overlap = true;
			if (s[0] < from) {
				result.add(new double[]{s[0], from, s[2]});
			}
			if (covered < s[0]) {
				result.add(new double[]{covered, s[0], value});
			}
			double lo = Math.max(s[0], from);
			double hi = Math.min(s[1], to);
			result.add(new double[]{lo, hi, min ? Math.min(value, s[2]) : Math.max(value, s[2])});
			covered = Math.max(covered, hi);
			if (s[1] > to) {
				result.add(new double[]{to, s[1], s[2]});
			}
		}
		if (!overlap || covered < to) {
			result.add(new double[]{covered, to, value});
		}
		result.sort(Comparator.comparingDouble(s -> s[0]));
		segments.clear();
		segments.addAll(result);
	}
}
