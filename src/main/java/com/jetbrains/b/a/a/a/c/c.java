/*
 * Holds string and byte helpers and sets up the class string c once at class load. It builds a DES
 * key from a 64-bit value returned by HashedNode and decrypts a constant into now. It then invokes
 * a reflectively resolved method with a k action to produce c. If that fails, c falls back to
 * String.format(now) and then to a newline. The int array b is set and read through b(int[]) and
 * b().
 */
package com.jetbrains.b.a.a.a.c;

import app.table.HashedNode;
import app.util.AppException;
import app.util.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

@SuppressWarnings("MagicConstant")
public final class c{
  /**
   * Only ASCII A to Z are lowered, so "Ab1" becomes "ab1" and other uppercase letters stay as they
   * are; when nothing changes, the same instance s is returned instead of a copy.
   */
  public static String a(String s) {
    char[] chars = s.toCharArray();
    boolean update = false;
    for (int i = 0; i != chars.length; i++) {
      char ch = chars[i];
      if ('A' <= ch && 'Z' >= ch) {
        update = true;
        chars[i] = (char) (ch - 'A' + 'a');
      }
    }

    if (update) return new String(chars);
    return s;
  }

  public static String b(byte[] bytes) {
    return new String(a(bytes));
  }

  public static char[] a(byte[] bytes) {
    char[] newChars = new char[bytes.length];
    // while the flag is set the result stays zero-filled
    if (b_2.a()) return newChars;
    for (int i = 0; i != newChars.length; i++) {
      newChars[i] = (char)(bytes[i] & 0xff);
    }

    return newChars;
  }

  public static void b(int[] values) {
    b = values;
  }
  public static int[] b() {
    return b;
  }

private static int[] b;


  /**
   * Bytes below 192 map straight to one char, bytes 192 to 223 combine with the next byte, and
   * higher bytes combine with the next two. For example 0xC3 0xA9 gives (3 << 6) | 0x29 = 0xE9. A
   * three-byte lead in the last two positions writes nothing, and i counts only the chars written,
   * so the result is trimmed.
   */
  private static String c(byte[] bytes) {
    int i = 0;
    char[] stringBytes = new char[bytes.length];
    for (int j = 0; j < bytes.length; ++j) {
      int b = bytes[j] & 255;
      if (b < 192) {
        stringBytes[i++] = (char)b;
      } else if (b < 224) {
        stringBytes[i++] = (char) ((b & 31) << 6 | bytes[j+=1] & 63);
      } else if (j < bytes.length - 2) {
        stringBytes[i++] = (char) ((b & 15) << 12 | (bytes[j+=1] & 63) << 6 | bytes[j+=1] & 63);
      }
    }
    return new String(stringBytes, 0, i);
  }

  private static String c;
  static
  {
    try {

    // The 64-bit seed for the DES key below.
    long _serialVersionUID_ = HashedNode.find(-687138030369016711L, 1540442255009976667L, null).value(90881517379986L) ^ 0xD903D15863BL;

    // A non-null array is swapped for a fresh zeroed five-element one, while null stays null.
    if (b() != null) {
      b(new int[5]);
    }

    Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
    byte[] password = new byte[8];
    // Key bytes are taken most significant first, so a seed of 0x0102030405060708 yields the key
    // bytes 1 to 8.
    password[0] = (byte)(_serialVersionUID_ >>>56);
    for (int i = 1; i < 8; i++)
      password[i] = (byte)(((_serialVersionUID_ << i*8)>>>56));

    // Decryption uses CBC with an all-zero IV, so only the key varies between call sites.
    cipher.init(Cipher.DECRYPT_MODE, skf.generateSecret(new DESKeySpec(password)), new IvParameterSpec(new byte[8]));
    String now = c(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();

    try

    {
      Object[] args = ReflectionHelper.packArguments(new k());
      Method m = ReflectionHelper.resolveMethod(-8558486102264948502L, _serialVersionUID_);
      // Unwrapping lets the invoked method's own exception reach the fallback handlers instead of
      // the reflection wrapper.
      try { c = (String)m.invoke(null, args); } catch (InvocationTargetException e) { throw e.getTargetException(); }
    } catch (Exception e) {
      try
      {
        // Formatting with no arguments throws if now has specifiers that need arguments, and that
        // triggers the newline fallback.
        c = String.format(now);
      } catch (Exception ex) {
        c = "\n";
      }
    }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The unchecked cast lets a checked Throwable be rethrown without declaring it, and the return
   * type lets callers write throw at the call site.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
  private static AppException a(AppException ae) {return ae;}
}
