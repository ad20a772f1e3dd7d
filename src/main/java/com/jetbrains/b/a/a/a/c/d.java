/*
 * Writes and reads ints and longs in big-endian order within byte arrays. The long forms are built
 * from two int calls, high word first. Each int call also reads a flag from b_2, and depending on
 * it updates a counter through y or toggles b_2's flag.
 */
package com.jetbrains.b.a.a.a.c;

import com.intellij.ide.b.y;
import app.util.AppException;

@SuppressWarnings("MagicConstant")
public abstract class d{

  /**
   * Reads the four bytes at startIndex through startIndex + 3. The first byte is not masked, so
   * its sign carries through: {0xFF, 0, 0, 1} gives 0xFF000001, which is -16777215.
   */
  public static int a(byte[] source, int startIndex) {
    int res = (source[startIndex] << 24) | ((source[++startIndex] & 0xff) << 16);
    boolean flag = b_2.b();
    res |= ((source[++startIndex] & 0xff) << 8) | (source[++startIndex] & 0xff);
    if (!flag) {
      int count = y.k();
      y.b(count + 1);
    }

    return res;
  }

  /**
   * Writes value high byte first into startIndex through startIndex + 3, and the array must have
   * room for all four.
   */
  public static void a(int value, byte[] destination, int startIndex) {
    destination[startIndex] = (byte) (value >>> 24);
    boolean flag = b_2.a();
    destination[++startIndex] = (byte) (value >>> 16);
    destination[++startIndex] = (byte) (value >>> 8);
    destination[++startIndex] = (byte) value;
    if (y.k() != 0) {
      b_2.b(!flag);
    }
  }


  public static long b(byte[] source, int startIndex) {
    // Masking with 0xffffffffL keeps a negative low word such as -1 from filling the upper 32
    // bits.
    long result = ((long) a(source, startIndex) & 0xffffffffL) << 32;
    result |= (long) a(source, startIndex + 4) & 0xffffffffL;
    return result;
  }


  public static void a(long value, byte[] destination, int startIndex) {
    a((int) (value >>> 32), destination, startIndex);
    a((int) (value), destination, startIndex + 4);
  }

  public static void b(int[] values) {
    b = values;
  }
  public static int[] b() {
    return b;
  }

private static int[] b;

  static
  {
    // A non-null array is swapped for a zeroed three-element one.
    if (b() != null) {
      b(new int[3]);
    }
  }
  private static AppException a(AppException ae) {return ae;}
}
