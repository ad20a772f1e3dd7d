/*
 * Reports one Bounds item to the owner's item listener: prepare announces it as added and apply as
 * removed. Each call reads the listener when it runs and does nothing if it is null.
 */
package app.table;

class ItemCallback implements StyleOwner {
    private final Bounds item;
    private final AnimationOwner owner;

    ItemCallback(AnimationOwner owner, Bounds item) {
        this.owner = owner;
        this.item = item;
    }

    public void prepare() {
        notifyAdded();
    }

    public void apply() {
        notifyRemoved();
    }

    public void notifyAdded() {
        if (owner.itemListener != null) {
            owner.itemListener.itemAdded(this.item);
        }

    }

    public void notifyRemoved() {
        if (owner.itemListener != null) {
            owner.itemListener.itemRemoved(this.item);
        }

    }
}
