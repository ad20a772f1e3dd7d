package app.table;

/**
 * A step of a search that works in portions: advance does the next portion and tells whether the
 * step is done.
 */
interface IncrementalTask extends Condition {

    boolean advance();

    default boolean isSatisfied() {
        return advance();
    }
}
