package com.intellij.a.b;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Dates of the licence record.
 */
public class f {

    /** The start of the given day; month and day count from 1. */
    public static Date a(char key, int year, int month, char key2, int day, int key3) {
        return new GregorianCalendar(year, month - 1, day).getTime();
    }
}
