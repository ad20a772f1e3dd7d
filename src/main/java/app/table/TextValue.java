package app.table;

/**
 * Immutable wrapper whose toString returns exactly the text it was given.
 */
final class TextValue {
    private final String text;

    TextValue(String text) {
        this.text = text;
    }

    public String toString() {
        return this.text;
    }
}
