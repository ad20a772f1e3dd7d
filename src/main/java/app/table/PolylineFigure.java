/*
 * An edge style whose path runs from the source port, through an ordered list of PathPoint bends,
 * to the target port. Points are inserted relative to an existing point or removed, and each
 * change ends with pointsChanged. hitSegment measures a query point against every segment in turn
 * and underlies both addPointAt and the selected-state contains test. Bounds and intersection
 * tests add the bend points, plus both port positions when the whole figure is selected.
 * Serialization writes a format byte of zero ahead of the parent's data.
 */
package app.table;

import app.io.InvalidDataException;
import app.graph.ListCell;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A PolylineFigure consists of a series of PathPoint objects connected by
 * segments.
 *
 */
public class PolylineFigure extends EdgeStyle {

    /**
     * Curve factor handed to the smooth segment classifier whenever smoothing is nonzero.
     */
    private final static double CURVE_FACTOR = 0.75;

    public PolylineFigure() {
    }

    public PolylineFigure(EdgeStyle stylesheet) {
        super(stylesheet);
    }

    public EdgeStyle createSibling(EdgeStyle stylesheet) {
        return new PolylineFigure(stylesheet);
    }

    /**
     * Creates the point bound to this figure, positions it against rel as insertPoint describes,
     * and returns it.
     */
    public PathPoint addPoint(double x, double y, PathPoint rel, int dir) {
        PathPoint point = new PathPoint(this, x, y);

        insertPoint(point, rel, dir);

        return point;
    }

    public void insertPoint(PathPoint point, PathPoint rel, int dir) {
        // A dir of 0 puts the point before rel's list cell; any other value puts it after.
        if (dir == 0) {
            points.insertBefore(point, points.findNode(rel));
            if (Bounds.flag) {
                points.insertAfter(point, points.findNode(rel));
            }
        } else {
            points.insertAfter(point, points.findNode(rel));
        }

        // Every insertion, like every removal, finishes with pointsChanged.
        pointsChanged();
    }

    /**
     * Returns null when no segment passes within 5 units of (x, y). For example, with two bends,
     * hits on segments 0 or 1 insert before bend 0 or 1, and a hit on segment 2 (last bend to
     * target) reaches the append branch.
     */
    public PathPoint addPointAt(double x, double y) {
        // The new point goes before the point that ends the hit segment, or after the last point
        // on the segment to the target, so it lands between that segment's two ends.
        int i = hitSegment(x, y);
        if (i >= 0 && i < pointCount()) {
            return addPoint(x, y, (PathPoint) this.points.elementAt(i), 0);
        } else if (i >= 0) {
            return appendPoint(x, y);
        }

        return null;
    }

    public boolean contains(double x, double y) {
        // An unselected figure uses the parent's containment test; a selected one counts any point
        // within 5 units of a segment.
        if (!isSelected()) {
            return super.contains(x, y);
        }
        return hitSegment(x, y) >= 0;
    }

    public PathPoint removePoint(PathPoint point) {
        points.remove(point);
        pointsChanged();

        return point;
    }

    /**
     * Returns the index of the first segment closer than 5.0 to (x, y), or -1 if none is. Index 0
     * runs from the source port to the first bend, and the last index, equal to pointCount(), runs
     * from the last bend to the target port. With no bends, only the direct source-to-target
     * segment is tested.
     */
    private int hitSegment(double x, double y) {
        boolean flag = Bounds.flag;
        double lastX = getSourcePort().getX(getSource());
        double lastY = getSourcePort().getY(getSource());
        int segment = 0;

        for (ListCell node = this.points.firstNode(); node != null; node = node.next()) {
            PathPoint point = (PathPoint) node.data();
            double x1 = point.getX();
            double y1 = point.getY();

            // ptSegDist measures to the closed segment, so a point beyond an end is measured to
            // that endpoint rather than to the extended line.
            double d = Line2D.ptSegDist(lastX, lastY, x1, y1, x, y);
            if (d < 5.0) {
                return segment;
            }
            lastX = x1;
            lastY = y1;
            segment++;
            if (flag) {
                return -1;
            }
        }

        double d = Line2D.ptSegDist(lastX, lastY, getTargetPort().getX(getTarget()), getTargetPort().getY(getTarget()), x, y);
        if (d < 5.0) {
            return segment;
        }

        return -1;
    }

    /**
     * A smoothing of 0 classifies each segment as straight; any other value uses the smooth
     * classifier with CURVE_FACTOR.
     */
    protected byte computeSegmentType(Point2D s, Point2D t) {
        if (getSmoothing() == 0) {
            return SegmentClassifier.classifyStraight(this, path, s, t);
        } else {
            return SegmentClassifier.classifySmooth(this, path, s, t, CURVE_FACTOR);
        }
    }

    /**
     * Grows rect beyond the parent's area. A selected figure adds every bend and both port
     * positions; an unselected one adds only the bends that are themselves selected.
     */
    public void addToBounds(Rectangle2D rect) {
        boolean flag = Bounds.flag;
        super.addToBounds(rect);

        if (isSelected()) {
            for (ListCell node = points.firstNode(); node != null; node = node.next()) {
                PathPoint point = (PathPoint) node.data();
                rect.add(point.getX(), point.getY());
                if (flag) {
                    return;
                }
            }

            Bounds bounds1 = getSource();
            EdgePort spaceAxis = getSourcePort();

            rect.add(spaceAxis.getX(bounds1), spaceAxis.getY(bounds1));

            Bounds bounds2 = getTarget();
            EdgePort phaseAxis = getTargetPort();

            rect.add(phaseAxis.getX(bounds2), phaseAxis.getY(bounds2));
        } else {

            for (ListCell node = points.firstNode(); node != null; node = node.next()) {
                PathPoint point = (PathPoint) node.data();
                if (point.isSelected()) {
                    rect.add(point.getX(), point.getY());
                }
                if (flag) {
                    return;
                }
            }
        }
    }

    public boolean intersects(Rectangle2D rect) {
        boolean flag = Bounds.flag;

        // A hit on the parent's shape returns true at once. Otherwise, a selected figure tests its
        // bends and both ports against rect, and an unselected one tests only its selected bends.
        if (!super.intersects(rect)) {
            if (isSelected()) {
                for (ListCell node = points.firstNode(); node != null; node = node.next()) {
                    PathPoint point = (PathPoint) node.data();
                    if (rect.contains(point.getX(), point.getY())) {
                        return true;
                    }
                    if (flag) {
                        return false;
                    }
                }

                Bounds bounds1 = getSource();
                EdgePort spaceAxis = getSourcePort();

                if (rect.contains(spaceAxis.getX(bounds1), spaceAxis.getY(bounds1))) {
                    return true;
                }

                Bounds bounds2 = getTarget();
                EdgePort phaseAxis = getTargetPort();

                if (rect.contains(phaseAxis.getX(bounds2), phaseAxis.getY(bounds2))) {
                    return true;
                }
            } else {
                for (ListCell node = points.firstNode(); node != null; node = node.next()) {
                    PathPoint point = (PathPoint) node.data();
                    if (flag) {
                        return point.isSelected();
                    }
                    if (point.isSelected() && rect.contains(point.getX(), point.getY())) {
                        return true;
                    }
                }
            }
        } else {
            return true;
        }
        return false;
    }

    protected void paintHighlight(Graphics2D graphics) {
        // Points are painted first, so the parent's highlight is drawn over them.
        super.paintPoints(graphics);
        super.paintHighlight(graphics);
    }

    public void writeData(ObjectOutputStream stream) throws IOException {
        // The leading 0 is a format byte that readData checks before reading the parent's data.
        stream.writeByte(0);
        super.writeData(stream);
    }

    public void readData(ObjectInputStream stream) throws IOException,
            ClassNotFoundException {
        try {
            // Only a leading byte of 0 leads to the parent's data being read; any other value
            // throws InvalidDataException, and an IOException is rethrown unchanged.
            switch (stream.readByte()) {
                case 0:
                    super.readData(stream);
                    if (Bounds.flag) {
                        break;
                    }
                    return;
            }
            throw new InvalidDataException();
        } catch (IOException ioexception) {
            throw ioexception;
        }
    }
}
