/*
 * Turns a char length and a long key into bytes, and may throw IOException.
 */
package com.jetbrains.b.a.a.a.c;

import java.io.IOException;

public interface m
{
  public byte[] a(char length,
                  long key) throws IOException;
}
