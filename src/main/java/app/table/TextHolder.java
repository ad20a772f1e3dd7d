package app.table;

/**
 * An immutable holder whose toString returns the given string unchanged, including null.
 */
final class TextHolder {
    private final String text;

    TextHolder(String s) {
        this.text = s;
    }

    public String toString() {
        return this.text;
    }
}
