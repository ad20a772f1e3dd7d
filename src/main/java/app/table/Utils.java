package app.table;

/**
 * Cannot be instantiated outside the package; the package-private constructor ignores its listener
 * and just runs the private one.
 */
public final class Utils {
    private Utils() {
    }

    Utils(WrapperListener listener) {
        this();
    }
}
