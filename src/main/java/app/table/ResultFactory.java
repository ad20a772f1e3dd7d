package app.table;

// Result factory abstract class.
public abstract class ResultFactory{

    /**
     * Each method builds a progress listener from a different kind of source.
     */
    abstract ProgressListener createFromNode(NodeRealizer originator);

    abstract ProgressListener createFromNodePair(NodeRealizer firstSource, NodeRealizer secondSource);

    abstract ProgressListener createFromScope(ShapeModel node);

    abstract ProgressListener createDefault();
}
