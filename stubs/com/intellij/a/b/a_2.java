package com.intellij.a.b;

/**
 * Stand-in for the hidden name table of the licence record's product codes.
 * It names nothing: it gives the code as a number.
 */
public class a_2 {

    public static String a(int code, int key, int key2) {
        return String.valueOf(code);
    }
}
