/*
 * Turns a map keyed by interface classes into port painting and hit testing. The constructor
 * builds a delegate shape from the map and records whether the HitTester, ImpactHandler and
 * PaintHandler keys hold instances of their key class. Each contains, paint or hitTest call wraps
 * the shared delegate in a new shape carrying the port, its position and its selection, then calls
 * that shape. A missing entry makes the call throw IllegalStateException. Color and line-style
 * accessors act directly on the one delegate.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;

public class PortConfigurationAdapter implements Painter, ContainsTest, PortIntersectionTest {
    private static final String TEMPORARY_KEY = "y.view.PortConfigurationAdapter.TEMPORARY";
    /**
     * Property name under which decorate stores the port on each wrapper shape.
     */
    private static final String PORT_KEY = "y.view.PortConfigurationAdapter.PORT";
    /**
     * Empty template: zero size, no colors, no labels. Every delegate built by createFromMap
     * starts from it.
     */
    private static final Bounds DEFAULT_PAINTER = createDefault();
    private final Bounds delegate;
    private final boolean hasContainsTest;
    private final boolean hasIntersectionTest;
    private final boolean hasPainter;
    private boolean enabled;
    /**
     * Class keys cached in static fields on first use; later instances reuse them.
     */
    static Class containsTestClass;
    static Class intersectionTestClass;
    static Class painterClass;
    static Class configuratorClass;
    private static final long KEY = HashedNode.join(6219196939622888051L, 6865081608517196074L, null).next(275028588979344L);

    public PortConfigurationAdapter(Map map) {
        long key = KEY ^ 0x4e4e20f5a029L;
        this.delegate = createFromMap(map);
        Class cls1;
        if (containsTestClass == null) {
            cls1 = containsTestClass = HitTester.class;
        } else {
            cls1 = containsTestClass;
        }

        // The three capability flags are set in order: contains test, then intersection test, then
        // painter. Each block leaves cls1 holding the class key for the next check.
        resolveIntersection:
        {
            try {
                // True only if the value stored under HitTester.class is itself a HitTester.
                this.hasContainsTest = hasInstance(cls1, map);
                if (intersectionTestClass == null) {
                    cls1 = intersectionTestClass = ImpactHandler.class;
                    break resolveIntersection;
                }
            } catch (IllegalStateException e) {
                throw e;
            }

            cls1 = intersectionTestClass;
        }

        resolvePainter:
        {
            try {
                this.hasIntersectionTest = hasInstance(cls1, map);
                if (painterClass == null) {
                    cls1 = painterClass = PaintHandler.class;
                    break resolvePainter;
                }
            } catch (IllegalStateException e) {
                throw e;
            }

            cls1 = painterClass;
        }

        this.hasPainter = hasInstance(cls1, map);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean contains(NodePort r, double x, double y) {
        long key = KEY ^ 0x298821d7ad5bL;

        try {
            // Without a contains-test entry every call throws IllegalStateException.
            if (this.hasContainsTest) {
                return this.lookup(r).contains(x, y);
            } else {
                throw new IllegalStateException("No ContainsTest implementation");
            }
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    public void paint(NodePort r, Graphics2D gfx) {
        long key = KEY ^ 0x5eda793fad2bL;
        if (this.hasPainter) {
            Bounds del = this.lookup(r);
            // Replaces the selection set by decorate with one taken from the graphics context,
            // still only while the adapter is enabled.
            boolean b2 = this.isEnabled() && NodePort.isSelectedIn(r, gfx);
            del.setSelected(b2);
            del.paint(gfx);
            if (!Bounds.flowFlag) {
                return;
            }
        }

        throw new IllegalStateException("No Painter implementation.");
    }

    public boolean hitTest(NodePort r, double x, double y, double width, double height, Point2D location) {
        long key = KEY ^ 0x648c32b177e5L;

        try {
            // Without an intersection-test entry every call throws IllegalStateException.
            if (this.hasIntersectionTest) {
                return this.lookup(r).findIntersection(x, y, width, height, location);
            } else {
                throw new IllegalStateException("No IntersectionTest implementation.");
            }
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    public Color getFillColor() {
        // These accessors act on the one shared delegate, so a change shows on every port drawn
        // through this adapter.
        return this.delegate.getFillColor();
    }

    public void setFillColor(Color paint) {
        this.delegate.setFillColor(paint);
    }

    public Color getLineColor() {
        return this.delegate.getLineColor();
    }

    public void setLineColor(Color color) {
        this.delegate.setLineColor(color);
    }

    public Color getFillColor2() {
        return this.delegate.getFillColor2();
    }

    public void setFillColor2(Color fillColor2) {
        this.delegate.setFillColor2(fillColor2);
    }

    public LineStyle getStyle() {
        return this.delegate.getLineStyle();
    }

    public void setStyle(LineStyle style) {
        this.delegate.setLineStyle(style);
    }

    protected Bounds decorate(Bounds del, NodePort port) {
        long key = KEY ^ 0x7c8ba9e6a2feL;
        // A new wrapper per call, so the port, position and selection are set on the wrapper and
        // not on the delegate.
        BaseShape ns = new BaseShape(del);
        ns.setProperty("y.view.PortConfigurationAdapter.PORT", port);
        ns.setPosition(NodePort.positionOf(port));
        // A selected port shows as selected only while the adapter is enabled.
        boolean b = this.isEnabled() && port.isSelected();
        ns.setSelected(b);
        return ns;
    }

    private Bounds lookup(NodePort port) {
        return this.decorate(this.delegate, port);
    }

    private static Bounds createDefault() {
        BaseShape shape = new BaseShape();
        shape.setSize(0.0, 0.0);
        shape.setFillColor(null);
        shape.setLineColor((Color) null);
        shape.setFillColor2((Color) null);

        try {
            // Labels are removed one at a time from index 0 until none are left.
            while (shape.labelCount() > 0) {
                shape.removeLabel(shape.getLabel(0));
            }

            return shape;
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    private static Bounds createFromMap(Map map) {
        long key = KEY ^ 0x3b44ad0f4797L;
        Class cls1;
        if (configuratorClass == null) {
            cls1 = configuratorClass = ShapeVisitor.class;
        } else {
            cls1 = configuratorClass;
        }

        // If the map lacks a ShapeVisitor instance under its class key, a DefaultConfigurator is
        // put into the caller's map, replacing any value of another type stored there.
        if (!hasInstance(cls1, map)) {
            Class cls2;
            if (configuratorClass == null) {
                cls2 = configuratorClass = ShapeVisitor.class;
            } else {
                cls2 = configuratorClass;
            }

            map.put(cls2, new DefaultConfigurator());
        }

        BaseShape shape = new BaseShape(DEFAULT_PAINTER);
        // The possibly updated map is applied to the new shape under the TEMPORARY name.
        GenericNodeRealizer.assign(shape, "y.view.PortConfigurationAdapter.TEMPORARY", map);
        return shape;
    }

    private static boolean hasInstance(Class cls, Map map) {
        // False for a missing key or a null value, since isInstance(null) is false, and false for
        // a value of the wrong type.
        return cls.isInstance(map.get(cls));
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as NoClassDefFoundError with the same message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
