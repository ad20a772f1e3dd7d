package com.jetbrains.b.a.a.a.c;

/**
 * Control-flow flags of this package; they start false.
 */
final class b_2 {

  private static boolean a;
  private static boolean b;

  static boolean a() {
    return a;
  }

  static boolean b() {
    return b;
  }

  static void b(boolean value) {
    b = value;
  }
}
