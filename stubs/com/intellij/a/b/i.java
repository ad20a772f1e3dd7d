package com.intellij.a.b;

/**
 * Stand-in for the hidden name table of the licence record's type codes.
 * It names nothing: it gives the code as a number.
 */
public class i {

    public static String a(int key, char key2, int code, char key3) {
        return String.valueOf(code);
    }
}
