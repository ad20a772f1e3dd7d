/*
 * Paints an edge style's path in layers. paintEdge looks up a path sink for the graphics and
 * transforms the path. On a graphics copy it then draws, in order, a halo and a fill as
 * background, an optional outline, labels, ports, and arrows with bend handles. The protected
 * hooks supply the paints, strokes and whether each layer runs, so subclasses can change one layer
 * without touching the sequence. paintEdgeLine is a lighter path that sets paint and stroke on the
 * caller's own graphics and puts them back afterwards.
 */
package app.table;

import app.graph.ListCell;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Paints <code>EdgeStyle</code> items.
 * This class provides decoration hooks for sub classes.
 */
public class BasicEdgePainter implements FigureRenderer {

    /**
     * With an oracle, bridges go in where the path crosses collected edges. Smoothed realizers then
     * get a classified path; all others are returned as they are.
     */
    protected GeneralPath applyPathTransform(EdgeStyle realizer, BendList info, GeneralPath path, PathSink oracle, boolean selected) {
        if (oracle != null) {
            path = oracle.insertBridges(path);
        }
        if(realizer.isSmoothed()){
            return SegmentClassifier.classify(path);
        }
        else {
            return path;
        }
    }

    /**
     * The realizer's fill. When it is null, paintFill returns false and the fill pass is skipped;
     * paintEdgeLine uses it for unselected edges.
     */
    protected Paint getFillPaint(EdgeStyle realizer, boolean selected) {
        return realizer.getFill();
    }

    protected Paint getDefaultPaint(EdgeStyle realizer, boolean selected) {
        return EdgeStyle.defaultPaint();
    }

    protected Stroke getStroke(EdgeStyle realizer, boolean selected) {
        return realizer.getLineStyle();
    }

    protected Stroke getDefaultStroke(EdgeStyle realizer, boolean selected) {
        return EdgeStyle.defaultStroke();
    }

    /**
     * Used only by paintEdgeLine, for both selected and unselected edges.
     */
    protected Stroke getHighlightStroke(EdgeStyle realizer, boolean selected) {
        return LineStyle.DEFAULT;
    }

    /**
     * Runs only for selected edges with a non-null default paint. It prepares the stroke and paint
     * and returns true, so the caller then draws the path once as a halo.
     */
    protected boolean paintHalo(EdgeStyle realizer,Graphics2D g, boolean selected) {
        boolean prohibit = Bounds.FLAG;
        //paint a halo?
        Paint paint = getDefaultPaint(realizer, selected);
        if (paint != null && selected) {
            Stroke hint = getStroke(realizer, true);
            Stroke defaultStroke = getDefaultStroke(realizer, selected);

            if (hint instanceof BasicStroke && defaultStroke instanceof BasicStroke) {
                // The difference is truncated toward zero, so a line-style width of 1.5 against a
                // default of 2 gives 0 and still widens. A width of 2 against a default of 1 gives
                // a stroke of width 6.
                int delta = (int) (((BasicStroke) hint).getLineWidth() - ((BasicStroke) defaultStroke).getLineWidth());
                if (delta >= 0) {
                    //widen the line
                    g.setStroke(new BasicStroke(((BasicStroke) hint).getLineWidth() + 4, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
                    if (prohibit) {
                        g.setStroke(defaultStroke);
                    }
                    g.setPaint(paint);
                }
                else if (!prohibit) {
                    g.setStroke(defaultStroke);
                    g.setPaint(paint);
                }
                if (prohibit) {
                    g.setStroke(defaultStroke);
                    g.setPaint(paint);
                }

            }
            else {
                // When either stroke is not a BasicStroke, widths cannot be compared, so the
                // default stroke is used.
                g.setStroke(defaultStroke);
                g.setPaint(paint);
            }

            return true;
        }
        return false;
    }

    /**
     * On a non-null fill, sets the realizer's stroke and the fill paint and returns true, so the
     * caller draws the path with them.
     */
    protected boolean paintFill(EdgeStyle realizer, Graphics2D g, boolean selected) {
        Paint fill = getFillPaint(realizer, selected);
        if (fill != null) {
            g.setStroke(getStroke(realizer, selected));
            g.setPaint(fill);
            return true;
        }
        return false;
    }

    /**
     * Always false here, so paintOutline draws nothing unless a subclass overrides this.
     */
    protected boolean needsOutline(EdgeStyle realizer, Graphics2D g, boolean selected) {
        return false;
    }



    /**
     * Paints on a copy of the graphics that is disposed in finally, so stroke and paint changes
     * never reach the caller. Later steps paint over earlier ones: background, outline, labels,
     * ports, then arrows.
     */
    public void render(EdgeStyle realizer, BendList info, GeneralPath path, Graphics2D g, boolean selected) {
        paintEdge(realizer, info, path, g, selected);
    }

    public void paintEdge(EdgeStyle realizer, BendList info, GeneralPath path, Graphics2D g, boolean selected) {
        // The sink may be null; applyPathTransform then leaves out bridges.
        PathSink hint = LayeredRenderer.findHintFor(realizer, g);


        // All later layers draw on this copy, so each layer's stroke and paint settings carry over
        // to the next layer until they are reset.
        Graphics2D g2d = (Graphics2D) g.create();


        try {
            GeneralPath path2 = applyPathTransform(realizer, info, path, hint, selected);
            paintBackground(realizer, info, path2, g2d, selected);
            paintOutline(realizer, info, path2, g2d, selected);

            // With the hint value false, labels are drawn unless the hint is explicitly off, so a
            // graphics object without the hint still gets labels.
            if (hasQualityHint(g2d, false)) {
                paintLabels(realizer, g2d, selected);
            }

            paintPorts(realizer, info, path2, g2d, selected);
            paintArrows(realizer, info, path2, g2d, selected);
        } finally {
            g2d.dispose();
        }
    }

    protected void paintBackground(EdgeStyle realizer, BendList info, GeneralPath path, Graphics2D g2d, boolean selected) {
        // The halo is drawn first so the narrower fill stroke lands on top of it.
        if (paintHalo(realizer, g2d, selected)) {
            drawPath(realizer, g2d, path, true);
        }
        if (paintFill(realizer, g2d, selected)) {
            drawPath(realizer, g2d, path, false);
            // Extras are drawn only when a fill was drawn.
            paintExtras(realizer, info, path, g2d);
        }
    }

    protected void paintOutline(EdgeStyle realizer, BendList info, GeneralPath path, Graphics2D g2d, boolean selected) {
        if (needsOutline(realizer, g2d, selected)) {
            drawPath(realizer, g2d, path, selected);
        }
    }

    /**
     * Draws with whatever stroke and paint the hooks left on the graphics; realizer and selected
     * are not consulted here.
     */
    protected void drawPath(EdgeStyle realizer, Graphics2D g2d, GeneralPath path, boolean selected) {
        g2d.draw(path);
    }


    protected void paintLabels(EdgeStyle realizer, Graphics2D gg, boolean selected) {
        realizer.paintLabelText(gg);
    }

    protected void paintPorts(EdgeStyle realizer, BendList info, GeneralPath path, Graphics2D g, boolean selected) {
        realizer.paintPorts(g);
    }

    protected void paintPoints(EdgeStyle realizer, BendList info, GeneralPath path, Graphics2D g) {
        realizer.paintPoints(g);
    }

    /**
     * The bend handles are drawn only for selected edges; the arrows are always drawn.
     */
    protected void paintArrows(EdgeStyle realizer, BendList info, GeneralPath path, Graphics2D g, boolean selected) {
        if (selected) {
            paintPoints(realizer, info, path, g);
        }
        realizer.paintArrows(g);
    }

    protected void paintExtras(EdgeStyle realizer, BendList info, GeneralPath path, Graphics2D g) {
        realizer.paintSelectedPoints(g);
    }

    /**
     * Works on the caller's graphics directly. Paint and stroke are saved here and restored at the
     * end, and an early return happens before the paint is changed.
     */
    public void paintEdgeLine(EdgeStyle realizer, BendList info, GeneralPath path, Graphics2D g, boolean selected) {
        boolean prohibit = Bounds.FLAG;
        Paint p = g.getPaint();
        Stroke stroke = g.getStroke();

        if (selected) {
            // Selected edges use the default paint and unselected ones use the fill. A null paint
            // draws nothing.
            Paint defaultPaint = getDefaultPaint(realizer, selected);
            if (defaultPaint == null) {
                return;
            }
            g.setPaint(defaultPaint);
            if (prohibit) {
                return;
            }
        }
        else {
            Paint defaultPaint = getFillPaint(realizer, selected);
            if (defaultPaint == null) {
                return;
            }
            g.setPaint(defaultPaint);
            if (prohibit) {
                return;
            }
        }




        g.setStroke(getHighlightStroke(realizer, selected));
        //shortcut: draw the polyline segment by segment
        if (RenderQuality.isSimpleGraphics(g)) {
            Bounds sourcePort = realizer.getSourceBounds();
            double lastX = realizer.getSourcePort().screenX(sourcePort);
            double lastY = realizer.getSourcePort().screenY(sourcePort);
            ListCell first = info.getHead();
            while (true) {
                if (first != null) {
                    // Each list cell holds a PathPoint for one bend, in order from source to
                    // target.
                    PathPoint point = (PathPoint) first.getValue();
                    double x = point.getX();
                    double y = point.getY();
                    g.drawLine((int) lastX, (int) lastY, (int) x, (int) y);
                    lastX = x;
                    lastY = y;
                    first = first.getNext();

                    if (prohibit) {
                        break;
                    }
                    if (!prohibit) {
                        continue;
                    }

                }


                // Reached once the bends run out; this closes the line to the target port.
                Bounds targetPort = realizer.getTargetBounds();
                g.drawLine((int) lastX, (int) lastY, (int) realizer.getTargetPort().screenX(targetPort), (int) realizer.getTargetPort().screenY(targetPort));
                break;
            }

        }
        else {
            //ok, we have to append arrows if necessary
            boolean startArrow = realizer.getSourceArrow() != ArrowType.NONE;
            boolean endArrow = realizer.getTargetArrow() != ArrowType.NONE;
            if (startArrow || endArrow) {
                // A copy of the path is extended to the arrow points so the line meets the
                // arrowheads.
                GeneralPath clone = new GeneralPath(path.getWindingRule());
                if (startArrow) {
                    Point2D sourcePoint = realizer.startPoint();
                    clone.moveTo((float) sourcePoint.getX(), (float) sourcePoint.getY());
                }
                // With a start arrow, the path's first moveTo becomes a line from the start point.
                // Without one, the path keeps its own start.
                clone.append(path, startArrow);
                if (endArrow) {
                    Point2D targetPoint = realizer.endPoint();
                    clone.lineTo((float) targetPoint.getX(), (float) targetPoint.getY());
                }
                g.draw(clone);
                if(prohibit){
                    g.draw(path);
                }
            }
            else {
                g.draw(path);
            }

        }
        g.setStroke(stroke);
        g.setPaint(p);

        // Here labels need the hint explicitly on, which is stricter than paintEdge, where only an
        // explicit off hides them.
        if (hasQualityHint(g, true)) {
            paintLabels(realizer, g, selected);
        }

    }

    /**
     * Checks the quality rendering hint of the given graphics.
     */
    static boolean hasQualityHint(Graphics2D g, boolean hint) {
        Object o = g.getRenderingHint(RenderQuality.HINT_KEY);
        // With hint true, only HINT_ON counts. With hint false, anything but HINT_OFF counts,
        // including a missing hint.
        return hint ? RenderQuality.HINT_ON.equals(o) : !RenderQuality.HINT_OFF.equals(o);
    }
}
