package layout.hierarchy.ordering;

import app.geom.Anchor;
import app.graph.Edge;
import app.graph.Node;
import app.layout.tree.LayoutPath;
import app.layout.tree.PathLayout;

import java.awt.geom.Rectangle2D;

/**
 * A {@link LayoutPath} based layout that places the children of each node
 * side by side, separated by the given spacing, and centers the parent on
 * its middle child or on the midpoint of its two middle children.
 * The ordering of the children is not changed.
 */
public class CenterLayout extends PathLayout {
    private final double spacing;

    public CenterLayout(double spacing) {
        this.spacing = spacing;
    }

    protected byte defaultPort(Node node) {
        return -2;
    }

    /**
     * A node without outgoing edges is left as is. Otherwise its children are lined up and the
     * parent is moved over their center.
     */
    protected LayoutPath centerChildren(Node parent, byte group) {
        if (parent.outDegree() == 0)
            return pathOf(parent);
        
        final LayoutPath parentPath = pathOf(parent);
        final Rectangle2D parentBounds = parentPath.getBounds();
        double left = Double.MAX_VALUE, right = -Double.MAX_VALUE;
        double center = 0.0d;
        Anchor previous = null;
        LayoutPath result = null;

        // index counts children in list order and is compared against the middle derived from
        // outDegree.
        int index = 0;
        for (Edge child = parent.first(); child != null; child = child.succ(), ++index) {
            final LayoutPath childPath = layoutOf(child.target());
            childPath.setCoordinates(childPath.getX(), childPath.getY(), childPath.getX(), 0.0d);

            if (previous == null) {
                previous = childPath.anchor(1);
            } else {
                childPath.translate(-previous.distanceTo(childPath.anchor(3)) + spacing, 0.0d);
                previous.connectTo(childPath.anchor(1));
            }

            left = Math.min(left, childPath.getX());
            right = Math.max(right, childPath.getX());

            if (result == null)
                result = childPath;
            else
                result.append(childPath);

            final int middle;
            boolean even;
            // Example: outDegree 4 gives middle 1, so center is the mean x of children 1 and 2.
            // outDegree 3 also gives middle 1, and center is the x of child 1.
            if (parent.outDegree() % 2 == 0) {
                even = true;
                middle = parent.outDegree() % 2 == 1
                        ? (parent.outDegree() - 1) / 2
                        : parent.outDegree() / 2 - 1;
            } else {
                even = false;
                middle = parent.outDegree() % 2 == 1
                        ? (parent.outDegree() - 1) / 2
                        : parent.outDegree() / 2 - 1;
            }

            if (even) {
                if (index == middle)
                    center = childPath.getX();
                else if (index == middle + 1)
                    center = (center + childPath.getX()) * 0.5d;
            } else {
                if (index == middle)
                    center = childPath.getX();
            }
        }

        // parentBounds was read before any move, so this puts the parent's center at center.
        parentPath.translate(center - parentBounds.getCenterX(), 0.0d);
        parentPath.append(result);

        return parentPath;
    }
}
