package app.table;

/**
 * Subclasses supply diagram processing, a per-shape measure and their own duplicate.
 */
public abstract class MetricSource{

    abstract void process(DiagramModel context);

    abstract double measure(ShapeModel model);

    abstract MetricSource duplicate();
}
