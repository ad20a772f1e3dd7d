/*
 * Builds the snap lines offered between two horizontally separated nodes: a distance line across
 * the gap, equal-distance lines beyond each node, and lines at mirrored and mean centers. The node
 * collection receives every line, while the segment collection receives only the distance lines.
 * Each line sits at the middle of the nodes' vertical overlap. It spans both nodes plus the
 * factory's extension and carries a tag for one node or for the pair. Which kinds of line are
 * built is read from the factory.
 */
package app.table;

import app.collections.SnapContext;
import app.geom.Point;
import app.graph.Node;
import java.util.Collection;

class SnapLineCollector
extends SnapLineBase {
    private final Graph graph;
    private final Collection fixedNodeSnapLines;
    private final Collection fixedSegmentSnapLines;
    private final SnapLineFactory outer;

    SnapLineCollector(SnapLineFactory factory, Graph graph, Collection fixedNodeSnapLines, Collection fixedSegmentSnapLines) {
        this.outer = factory;
        this.graph = graph;
        this.fixedNodeSnapLines = fixedNodeSnapLines;
        this.fixedSegmentSnapLines = fixedSegmentSnapLines;
    }

    protected void addSnapLines(Node node, Node otherNode, boolean vertical, double start, double end) {
        Point point;
        boolean skip = Bounds.skipFlag;
        // Spans shorter than 10 produce no lines at all.
        if (end - start < 10.0) {
            return;
        }
        Bounds bounds = this.graph.getNodeRealizer(node);
        double left = bounds.getX();
        double right = left + bounds.getWidth();
        double center = (left + right) * 0.5;
        Bounds otherBounds = this.graph.getNodeRealizer(otherNode);
        double otherLeft = otherBounds.getX();
        double otherRight = otherLeft + otherBounds.getWidth();
        // The line covers both nodes vertically: tops 0 and 40 with bottoms 30 and 60 give 0 to
        // 60, before the extension is added.
        double lineStart = Math.min(bounds.getY(), otherBounds.getY());
        double lineEnd = Math.max(bounds.getY() + bounds.getHeight(), otherBounds.getY() + otherBounds.getHeight());
        lineStart -= SnapLineFactory.getLineExtension(this.outer);
        lineEnd += SnapLineFactory.getLineExtension(this.outer);
        // lineY is the middle of the vertical overlap; with the same nodes, top 40 exceeds bottom
        // 30, so it falls at 35, inside the gap between them.
        double overlapTop = Math.max(bounds.getY(), otherBounds.getY());
        double overlapBottom = Math.min(bounds.getY() + bounds.getHeight(), otherBounds.getY() + otherBounds.getHeight());
        Object tag = SnapContext.pair(node, vertical ? Boolean.TRUE : Boolean.FALSE);
        Object otherTag = SnapContext.pair(otherNode, vertical ? Boolean.TRUE : Boolean.FALSE);
        // The pair tag always lists the lower-indexed node first, so both call orders pass the
        // nodes in the same order.
        Object pairTag = node.index() < otherNode.index() ? SnapContext.triple(node, otherNode, vertical ? Boolean.TRUE : Boolean.FALSE) : SnapContext.triple(otherNode, node, vertical ? Boolean.TRUE : Boolean.FALSE);
        double lineY = (overlapTop + overlapBottom) * 0.5;
        if (right < otherLeft) {
            if (SnapLineFactory.isDistanceSnapping(this.outer)) {
                point = new Point((right + otherLeft) * 0.5, lineY);
                // The distance line sits in the middle of the gap: right 100 and otherLeft 140
                // give x 120.
                DistanceSnapLine distanceLine = new DistanceSnapLine((byte)1, (byte)16, point, lineStart, lineEnd, pairTag, 1.0, right, otherLeft);
                this.fixedNodeSnapLines.add(distanceLine);
                this.fixedSegmentSnapLines.add(distanceLine);
                // Equal-distance lines repeat the gap beyond each node: a gap of 40 with
                // otherRight 200 gives x 240, and with left 50 gives x 10.
                point = new Point(otherRight + (otherLeft - right), lineY);
                EqualDistanceSnapLine equalLine = new EqualDistanceSnapLine((byte)1, (byte)4, point, lineStart, lineEnd, otherTag, 0.5, otherLeft, right, otherRight);
                this.fixedNodeSnapLines.add(equalLine);
                point = new Point(left - (otherLeft - right), lineY);
                equalLine = new EqualDistanceSnapLine((byte)1, (byte)8, point, lineStart, lineEnd, tag, 0.5, otherLeft, right, left);
                this.fixedNodeSnapLines.add(equalLine);
            }
            if (!SnapLineFactory.isCenterSnapping(this.outer)) return;
            double otherCenter = (otherLeft + otherRight) * 0.5;
            // Center lines mirror each center across the other and also take their mean: centers
            // 75 and 170 give 265, -20 and 122.5.
            point = new Point(otherCenter + otherCenter - center, lineY);
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte)1, (byte)16, point, lineStart, lineEnd, otherTag, 0.1));
            point = new Point(center - (otherCenter - center), lineY);
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte)1, (byte)16, point, lineStart, lineEnd, tag, 0.1));
            point = new Point((center + otherCenter) * 0.5, lineY);
            this.fixedNodeSnapLines.add(new CenterSnapLine((byte)1, (byte)16, point, lineStart, lineEnd, pairTag, 0.25));
            if (!skip) return;
        }
        // Nodes that overlap or touch horizontally get no lines.
        if (!(otherRight < left)) return;
        // This is the mirrored case, with the other node on the left, so the tags of the outer
        // equal-distance and center lines swap.
        if (SnapLineFactory.isDistanceSnapping(this.outer)) {
            point = new Point((otherRight + left) * 0.5, lineY);
            DistanceSnapLine distanceLine = new DistanceSnapLine((byte)1, (byte)16, point, lineStart, lineEnd, pairTag, 1.0, otherRight, left);
            this.fixedNodeSnapLines.add(distanceLine);
            this.fixedSegmentSnapLines.add(distanceLine);
            point = new Point(right + (left - otherRight), lineY);
            EqualDistanceSnapLine equalLine = new EqualDistanceSnapLine((byte)1, (byte)4, point, lineStart, lineEnd, tag, 0.5, left, otherRight, right);
            this.fixedNodeSnapLines.add(equalLine);
            point = new Point(otherLeft - (left - otherRight), lineY);
            equalLine = new EqualDistanceSnapLine((byte)1, (byte)8, point, lineStart, lineEnd, otherTag, 0.5, left, otherRight, otherLeft);
            this.fixedNodeSnapLines.add(equalLine);
        }
        if (!SnapLineFactory.isCenterSnapping(this.outer)) return;
        double otherCenter = (otherLeft + otherRight) * 0.5;
        point = new Point(center + center - otherCenter, lineY);
        this.fixedNodeSnapLines.add(new CenterSnapLine((byte)1, (byte)16, point, lineStart, lineEnd, tag, 0.1));
        point = new Point(otherCenter - (center - otherCenter), lineY);
        this.fixedNodeSnapLines.add(new CenterSnapLine((byte)1, (byte)16, point, lineStart, lineEnd, otherTag, 0.1));
        point = new Point((center + otherCenter) * 0.5, lineY);
        this.fixedNodeSnapLines.add(new CenterSnapLine((byte)1, (byte)16, point, lineStart, lineEnd, pairTag, 0.25));
    }
}
