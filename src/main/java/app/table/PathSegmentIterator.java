/*
 * Presents a chain of TransformLink nodes as a Java2D PathIterator with a fixed winding rule. Each
 * link supplies its own segment, and the iterator is done after next steps past the last link.
 */
package app.table;

import java.awt.geom.PathIterator;

/** Walks a linked chain of path segments. */
final class PathSegmentIterator implements PathIterator {
    private TransformLink source;
    private final int windingRule;

    PathSegmentIterator(TransformLink transform, int n){
        this.windingRule = n;
        this.source = transform;
    }

    public int currentSegment(float [] f) {
        return this.source.segment(f);
    }

    public int currentSegment(double[] d) {
        return this.source.segment(d);
    }

    public int getWindingRule() {
        return this.windingRule;
    }

    public boolean isDone() {
        return this.source == null;
    }

    /**
     * Moves the only reference forward, so the iterator consumes the chain and cannot be rewound;
     * currentSegment must not be called once isDone is true.
     */
    public void next() {
        this.source = this.source.next;
    }
}
