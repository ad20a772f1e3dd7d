/*
 * StyleOwner that does nothing: prepare calls onStart and apply calls onFinish, and both are
 * empty.
 */
package app.table;

class EmptyListener implements StyleOwner {
    public void onStart() {
    }

    public void onFinish() {
    }

    public void prepare() {
        onStart();
    }

    public void apply() {
        onFinish();
    }
}
