package layout.hierarchy.ordering;

/**
 * Opaque state that some branches test; it stays 0.
 */
final class Flags {
    static int state;

    private Flags() {
    }
}
