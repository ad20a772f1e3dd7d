package com.jetbrains.b.a.a.a.c;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PlainUtilsTest {

  @Test
  void lowerCasesOnlyAsciiCapitals() {
    assertEquals("key-id z\u00c4", c.a("Key-ID Z\u00c4"));
    String plain = "already lower 42";
    assertSame(plain, c.a(plain));
  }

  @Test
  void packsAndUnpacksBigEndian() {
    byte[] buf = new byte[13];
    d.a(0x80FF017F, buf, 1);
    assertArrayEquals(new byte[] {0, (byte) 0x80, (byte) 0xFF, 1, 0x7F}, Arrays.copyOf(buf, 5));
    assertEquals(0x80FF017F, d.a(buf, 1));
    d.a(0x01020304F0E0D0C0L, buf, 5);
    assertEquals(0x01020304, d.a(buf, 5));
    assertEquals(0x01020304F0E0D0C0L, d.b(buf, 5));
  }

  @Test
  void rotatesLeftWithWrapAround() {
    assertEquals(0x00000003, i.a(0x80000001, 1));
  }
}
