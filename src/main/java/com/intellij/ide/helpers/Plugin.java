package com.intellij.ide.helpers;

/**
 * Helper slot of the key parameters; its control-flow state stays 0.
 */
public class Plugin {

    private static int state;

    public static int getState() {
        return state;
    }
}
