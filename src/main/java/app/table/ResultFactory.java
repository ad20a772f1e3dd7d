/*
 * Abstract factory whose subclasses build a StyleOwner from one EdgeStyle, from a pair of them,
 * from a Bounds scope, or from nothing.
 */
package app.table;

// Result factory abstract class.
public abstract class ResultFactory{

    /**
     * The token is required to construct but is not stored.
     */
    ResultFactory(AccessMarker token) {
    }

    abstract StyleOwner createFromNode(EdgeStyle originator);

    abstract StyleOwner createFromNodePair(EdgeStyle firstSource, EdgeStyle secondSource);

    abstract StyleOwner createFromScope(Bounds node);

    abstract StyleOwner createDefault();
}
