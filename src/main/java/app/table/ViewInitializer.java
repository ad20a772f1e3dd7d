/*
 * Condition that, when checked, adds a NodeExpander for the context's root and then a
 * ChildIterator to the context's task list, always reporting success.
 */
package app.table;

final class ViewInitializer
implements Condition {
    private final ViewContext outer;

    private ViewInitializer(ViewContext context) {
        this.outer = context;
    }

    public boolean isSatisfied() {
        this.outer.tasks.add(new NodeExpander(this.outer, ViewContext.rootOf(this.outer)));
        this.outer.tasks.add(new ChildIterator(this.outer));
        return true;
    }

    /**
     * Package constructor whose access argument is unused; it only forwards to the private
     * constructor.
     */
    ViewInitializer(ViewContext context, ConstructorAccess access) {
        this(context);
    }
}
