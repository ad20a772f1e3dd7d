/*
 * Keeps the bends of an orthogonal edge route aligned when one of its ends or points moves. The
 * adjust methods take one end of an EdgeStyle. They either realign the point nearest that end
 * (modeApplyX) or, for an edge with no points, insert two bends between the moved position and the
 * other end's port. Mode 1 forces a horizontal segment at the moved end and mode 2 a vertical one;
 * other values choose by the larger offset. Mode 0 only reports that choice (1 or 2) without
 * changing the edge. adjustNeighbours drags a point's neighbours along so the adjoining segments
 * stay axis-parallel.
 */
package app.table;

class HandleAdjuster {
    static final byte LEFT = 0;
    static final byte RIGHT = 1;
    static final byte TOP = 2;
    static final byte BOTTOM = 3;

    private HandleAdjuster() {
    }

    /**
     * Takes the current port position at the chosen end as the moved position and lets the larger
     * offset decide (mode 3).
     */
    static void adjust(GraphView editor, EdgeStyle edge, boolean start) {
        adjustWithMode(editor, edge, start, (byte) 3);
    }

    static byte adjustWithMode(GraphView editor, EdgeStyle edge, boolean start, byte mode) {
        EdgePort port = start ? edge.getSourcePort() : edge.getTargetPort();
        Bounds shape = start ? edge.getSourceShape() : edge.getTargetShape();
        double portX = port.getX(shape);
        double portY = port.getY(shape);
        return adjustToGridWithMode(editor, edge, portX, portY, start, mode);
    }

    /**
     * Moves point idx to (x, y) and shifts its neighbours so the segments stay horizontal or
     * vertical. For the first or last point, the target is first pulled onto the port's axis: if
     * that point lies farther from its port horizontally than vertically, y takes the port's y;
     * otherwise x takes the port's x.
     */
    static void adjustNeighbours(EdgeStyle edge, int idx, double x, double y) {
        boolean flag = Bounds.flag;
        PathPoint point;
        EdgePort port;
        Bounds shape;
        double portX;
        double portY;
        if (idx == 0) {
            point = edge.getFirstPoint();
            port = edge.getSourcePort();
            shape = edge.getSourceShape();
            portX = port.getX(shape);
            portY = port.getY(shape);
            if (Math.abs(point.getX() - portX) > Math.abs(point.getY() - portY)) {
                y = portY;
                if (flag) {
                    x = portX;
                }
            } else {
                x = portX;
            }
        }

        if (idx == edge.pointCount() - 1) {
            point = edge.getLastPoint();
            port = edge.getTargetPort();
            shape = edge.getTargetShape();
            portX = port.getX(shape);
            portY = port.getY(shape);
            if (Math.abs(point.getX() - portX) > Math.abs(point.getY() - portY)) {
                y = portY;
                if (flag) {
                    x = portX;
                }
            } else {
                x = portX;
            }
        }

        PathPoint current = edge.getPoint(idx);
        // A neighbour joined by a mostly vertical segment (smaller x gap than y gap) gets the new
        // x; otherwise it gets the new y, so each segment keeps its direction. Example: with
        // neighbour (10,100) and current (12,20) the segment is vertical, so moving current to
        // (30,20) puts the neighbour at (30,100).
        if (idx > 0) {
            point = edge.getPoint(idx - 1);
            if (Math.abs(point.getX() - current.getX()) < Math.abs(point.getY() - current.getY())) {
                point.setLocation(x, point.getY());
                if (flag) {
                    point.setLocation(point.getX(), y);
                }
            } else {
                point.setLocation(point.getX(), y);
            }
        }

        if (idx < edge.pointCount() - 1) {
            point = edge.getPoint(idx + 1);
            if (Math.abs(point.getX() - current.getX()) < Math.abs(point.getY() - current.getY())) {
                point.setLocation(x, point.getY());
                if (flag) {
                    point.setLocation(point.getX(), y);
                }
            } else {
                point.setLocation(point.getX(), y);
            }
        }

        // The point itself moves last, because the neighbour directions above are judged from its
        // old position.
        current.setLocation(x, y);
    }

    static void adjustToGrid(GraphView editor, EdgeStyle edge, double x, double y, boolean start) {
        adjustToGridWithMode(editor, edge, x, y, start, (byte) 3);
    }

    /**
     * When the edge has points, the end point is realigned against a reference: the next interior
     * point, or the opposite end's port when there is only one point. When the edge has no points,
     * two bends are added halfway between (px, py) and the opposite port. Example, mode 3, start
     * end, grid 20: from (0,0) to port (100,40), |dx| > |dy|, so x = 50 snaps to 60, points (60,0)
     * and (60,40) are added, and 1 is returned.
     */
    static byte adjustToGridWithMode(GraphView editor, EdgeStyle edge, double px, double py, boolean start, byte mode) {
        boolean flag = Bounds.flag;
        if (edge.pointCount() > 0) {
            PathPoint start_pos = start ? edge.getFirstPoint() : edge.getLastPoint();
            double refX;
            double ref_y;
            if (edge.pointCount() > 1) {
                PathPoint ref_pos = edge.getPoint(start ? 1 : edge.pointCount() - 2);
                refX = ref_pos.getX();
                ref_y = ref_pos.getY();
                if (!flag) {
                    return modeApplyX(edge, px, py, start, mode, start_pos, refX, ref_y);
                }
            }

            EdgePort port = start ? edge.getTargetPort() : edge.getSourcePort();
            Bounds v = start ? edge.getTargetShape() : edge.getSourceShape();
            refX = port.getX(v);
            ref_y = port.getY(v);
            return modeApplyX(edge, px, py, start, mode, start_pos, refX, ref_y);
        } else {
            EdgePort port = start ? edge.getTargetPort() : edge.getSourcePort();
            Bounds shape = start ? edge.getTargetShape() : edge.getSourceShape();
            double x = port.getX(shape);
            double y = port.getY(shape);
            double dx = x - px;
            double dy = y - py;
            if ((byte) 1 != mode && ((byte) 2 == mode || !(Math.abs(dx) > Math.abs(dy)))) {
                // Equal x values need no bends, because the path is already a straight vertical
                // line.
                if ((byte) 0 != mode && px != x) {
                    // The horizontal middle segment sits halfway between the two y values, snapped
                    // to the grid. start decides which bend comes first, so the points run from
                    // the source side to the target side.
                    double midY = py + dy * 0.5D;
                    midY = snapCoordinate(editor, midY);
                    edge.addPoint(start ? px : x, midY);
                    edge.addPoint(start ? x : px, midY);
                }

                return 2;
            } else {
                // Equal y values need no bends, because the path is already a straight horizontal
                // line.
                if ((byte) 0 != mode && py != y) {
                    px += dx * 0.5D;
                    px = snapToGrid(editor, px);
                    edge.addPoint(px, start ? py : y);
                    edge.addPoint(px, start ? y : py);
                }

                return 1;
            }
        }
    }

    // Rounds to the nearest grid line when the editor's grid is enabled.
    protected static double snapToGrid(GraphView editor, double value) {
        if (editor != null && editor.isGridEnabled()) {
            double grid_size = editor.getGridSize();
            // Example: value 47 with grid 20 gives floor(2.35 + 0.5) * 20 = 40; a value exactly
            // halfway, such as 50, rounds up to 60.
            double x = Math.floor((value / grid_size) + 0.5D) * grid_size;
            value = x;
        }

        return value;
    }

    /**
     * Uses the same rounding as snapToGrid and is applied to the y of the horizontal bend segment.
     */
    protected static double snapCoordinate(GraphView editor, double value) {
        if (editor != null && editor.isGridEnabled()) {
            double grid_size = editor.getGridSize();
            double x = Math.floor((value / grid_size) + 0.5D) * grid_size;
            value = x;
        }

        return value;
    }

    /**
     * Moves start_pos so its segment to the reference point (refX, ref_y) stays vertical or
     * horizontal. A vertical choice keeps refX and takes the new py; a horizontal choice takes px
     * and keeps ref_y. The segment's current direction decides unless mode is 1 or 2.
     */
    private static byte modeApplyX(EdgeStyle edge, double px, double py, boolean start, byte mode, PathPoint start_pos, double refX, double ref_y) {
        double x = start_pos.getX();
        double y = start_pos.getY();
        if ((byte) 1 != mode && ((byte) 2 == mode || !(Math.abs(x - refX) > Math.abs(y - ref_y)))) {
            if ((byte) 0 != mode) {
                start_pos.setLocation(refX, py);
            }

            return 2;
        } else {
            if ((byte) 0 != mode) {
                start_pos.setLocation(px, ref_y);
            }

            return 1;
        }
    }
}
