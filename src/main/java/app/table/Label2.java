package app.table;

/**
 * Holds a fixed text; toString returns it unchanged, even when it is null.
 */
final class Label2 {
    private final String text;

    Label2(String s) {
        this.text = s;
    }

    public String toString() {
        return this.text;
    }
}
