package com.intellij.ide.support;

/**
 * Control-flow guard of the crypto engine; its value stays 0.
 */
public class FlowGuard {

    private static int current;

    public static int current() {
        return current;
    }
}
