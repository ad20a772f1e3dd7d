package app.layout.penalty;

/**
 * A constraint on the place of an edge segment.
 */
public class SegmentConstraint {
}
