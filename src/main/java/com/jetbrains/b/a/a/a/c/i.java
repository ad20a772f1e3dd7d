/*
 * Wraps Integer.rotateLeft and holds a static int array that the initializer can reset.
 */
package com.jetbrains.b.a.a.a.c;

@SuppressWarnings("MagicConstant")
public class i{
  /**
   * Bits shifted out on the left come back on the right, so a(0x80000001, 1) is 3.
   */
  public static int a(int i, int rotation) {
      return java.lang.Integer.rotateLeft(i, rotation);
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
    // A non-null array is swapped for a zeroed two-element one.
    if (b() != null) {
      b(new int[2]);
    }
  }

}
