package com.intellij.ide.b;

/**
 * Control-flow counter; it starts at 0.
 */
public class y {

    private static int b;

    public static int k() {
        return b;
    }

    public static int I() {
        return b;
    }

    public static void b(int value) {
        b = value;
    }
}
