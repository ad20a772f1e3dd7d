package app.table;

/**
 * Adds the start task and the item search task to the pending tasks of a search.
 * @see SearchStartTask
 * @see ItemSearchTask
 */
final class ActionInitializer implements Condition {
    private final ItemSearch search;

    private ActionInitializer(ItemSearch search) {
        this.search = search;
    }

    ActionInitializer(ItemSearch search, ConstructorAccess access) {
        this(search);
    }

    /**
     * Queues the start task before the item search task and always returns true. Every call adds
     * two more tasks.
     */
    public boolean isSatisfied() {
        search.pending.add(new SearchStartTask(search));
        search.pending.add(new ItemSearchTask(search, ItemSearch.getPendingItems(search)));
        return true;
    }


}
