/*
 * Wraps another DistanceKeys and forwards drawLabels, setNodeMap and the four border setters to
 * it, rejecting negative border distances first. During drawLabels it replaces the graph's
 * borderLeft and borderRight data maps with BoundedValueMap wrappers built from the saved maps and
 * this decorator, then runs the delegate and puts the saved maps back. The graph field is set only
 * for the length of that call, so nodeDistance, which reads it, can work only while the delegate
 * is running.
 */
package layout.hierarchy.ordering;

import app.graph.DataMap;
import app.graph.Node;
import app.graph.MutableIntMap;
import app.graph.NodeList;
import app.geom.Rect;
import app.layout.NodeLayout;
import app.layout.LayoutGraph;
import app.layout.NodeLabelLayout;

public class MinimumDistanceDecorator implements DistanceKeys {
    private DistanceKeys delegate;
    /**
     * Holds the graph only while drawLabels runs, and null at any other time.
     */
    private LayoutGraph graph;

    public MinimumDistanceDecorator(DistanceKeys delegate) {
        this.delegate = delegate;
    }

    public void drawLabels(LayoutGraph graph, NodeList[] layers, DataMap labelMap) {
        final DataMap savedBorderLeft = graph.getDataMap(DistanceKeys.borderLeft);
        BoundedValueMap decoratedLeft = new BoundedValueMap(this, savedBorderLeft, true);
        final DataMap savedBorderRight = graph.getDataMap(DistanceKeys.borderRight);
        BoundedValueMap decoratedRight = new BoundedValueMap(this, savedBorderRight, false);

        // Assigned before the wrapper maps are installed, so the graph is already available once
        // the delegate starts reading them.
        this.graph = graph;

        graph.setDataMap(DistanceKeys.borderLeft, decoratedLeft);
        graph.setDataMap(DistanceKeys.borderRight, decoratedRight);

        // The finally block restores the original maps and clears graph even when the delegate
        // throws, so the graph is not left holding the wrapper maps.
        try {
            delegate.drawLabels(graph, layers, labelMap);
        } finally {
            this.graph = null;
            graph.setDataMap(DistanceKeys.borderLeft, savedBorderLeft);
            graph.setDataMap(DistanceKeys.borderRight, savedBorderRight);
        }
    }

    // How far the node's labels stick out beyond its left or right border.
    protected double nodeDistance(Node node, boolean left) {
        final NodeLayout bounds = graph.boundsOf((Object) node);
        // Starts at 0, so a node with no labels, or with all labels inside its bounds, yields 0.
        // The result is never negative.
        double distance = 0;
        final NodeLabelLayout[] labels = graph.labelsOf(node);
        if (labels != null && labels.length > 0) {
            for (int i = 0; i < labels.length; ++i) {
                final Rect labelBox = labels[i].box();
                if (left) {
                    // Left overhang is node x minus label x. Example: node at x=10 and label box
                    // at x=4 give 6.
                    distance = Math.max(distance, bounds.x() - labelBox.x());
                } else {
                    // Right overhang is the label's right edge minus the node's right edge.
                    // Example: a label from 20 with width 30 ends at 50, and a node from 10 with
                    // width 30 ends at 40, which gives 10.
                    distance = Math.max(distance, labelBox.x() + labelBox.width() - (bounds.x() + bounds.width()));
                }
            }
        }
        return distance;
    }

    public void setNodeMap(MutableIntMap nm) {
        delegate.setNodeMap(nm);
    }

    public void setBorderBottom(double minDistance) {
        // Zero is accepted. Only a negative value is rejected, and it is rejected before the
        // delegate sees it.
        if (minDistance < 0.0) {
            throw new IllegalArgumentException("Minimum distance should be non-negative: " + minDistance);
        }
        delegate.setBorderBottom(minDistance);
    }

    public void setBorderRight(double minDistance) {
        if (minDistance < 0.0) {
            throw new IllegalArgumentException("Minimum distance should be non-negative: " + minDistance);
        }
        delegate.setBorderRight(minDistance);
    }

    public void setBorderLeft(double minDistance) {
        if (minDistance < 0.0) {
            throw new IllegalArgumentException("Minimum distance should be non-negative: " + minDistance);
        }
        delegate.setBorderLeft(minDistance);
    }

    public void setBorderTop(double minDistance) {
        if (minDistance < 0.0) {
            throw new IllegalArgumentException("Minimum distance should be non-negative: " + minDistance);
        }
        delegate.setBorderTop(minDistance);
    }
}
