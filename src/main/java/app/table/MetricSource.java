/*
 * Abstract source that processes a Graph, measures a Bounds as a double and duplicates itself.
 */
package app.table;

public abstract class MetricSource{

    abstract void process(Graph context);

    abstract double measure(Bounds model);

    abstract MetricSource duplicate();
}
