/*
 * Packs a's three arguments into a long, mixes it with c_2 and a constant, and splits it into the
 * arguments of b. b then invokes a reflectively resolved method with a g action for the id string.
 * a lowercases the returned string's ASCII letters and compares it with d, which is decrypted at
 * class load. A null result or an AccessControlException gives false. The thread-local a_3 is
 * created here and read by g.
 */
package com.jetbrains.b.a.a.a.c;

import app.table.HashedNode;
import app.util.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessControlException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class j
{

  static final ThreadLocal a_3;

  public static boolean a(int integrityTag, String idString, char _recordIndex_, int _tag_) throws Throwable
  {
    // integrityTag fills bits 63 to 32, _recordIndex_ fills bits 31 to 16, and the low 16 bits of
    // _tag_ fill bits 15 to 0, before both XORs.
    long key = ((long) integrityTag << 32 | (long) _recordIndex_ << 48 >>> 32 | (long) _tag_ << 48 >>> 48) ^ c_2 ^ 0x18c058438d7dL;
    try
    {
      // Split into the top byte, bits 55 to 24, and the low 24 bits, which b packs back into the
      // same positions.
      final String value = b((byte)(key >>> 56), (int)(key << 8 >>> 32), (int)(key << 40 >>> 40), idString);
      if (value == null) return false;
      // Only value is lowercased, so d must already be in lowercase form to match.
      return d.equals(c.a(value));
    } catch (AccessControlException se)
    {
      return false;
    }
  }
  
  public static String b(byte _tag_, int _recordIndex_, int _propertyLen_, String idString) throws Throwable
  {
      // Called from a, this repacks the same bits, and XORing c_2 again cancels a's XOR. The
      // method key therefore equals the packed arguments XORed with 0x18c058438d7dL. The byte's
      // sign extension is shifted out by << 56.
      long key = ((long) _tag_ << 56 | (long) _recordIndex_ << 32 >>> 8 | (long) _propertyLen_ << 40 >>>40) ^ c_2;
      Object[] args = ReflectionHelper.packArguments(new g(idString));
      
      java.lang.reflect.Method m = ReflectionHelper.resolveMethod(-1959621555421563618L, key);
      // The target's own exception is rethrown, so a sees an AccessControlException directly.
      try { return (String)m.invoke(null, args); } catch (InvocationTargetException e) { throw e.getTargetException(); }
  }
  
  public static void b(boolean value) {
    b = value;
  }

  public static boolean b() {
    return b;
  }

  public static boolean a() {
    return !b();
  }

  private static boolean b;

    /**
     * Base value for both the key in a and the DES key below.
     */
    private static final long c_2 = HashedNode.find(-8042729967238626125L, -7694709602968186792L, null).value(37253360089847L);

  private static final String d;

  static {
    try {
    long _topSecret_ = c_2 ^ 0x3ae99e19b304L;
    // The flag is set before decryption, so it is already true if a later step throws.
    b(true);

    Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
    byte[] password = new byte[8];
    password[0] = (byte)(_topSecret_ >>>56);
    for (int i = 1; i < 8; i++)
      password[i] = (byte)(((_topSecret_ << i*8)>>>56));

    cipher.init(Cipher.DECRYPT_MODE, skf.generateSecret(new DESKeySpec(password)), new IvParameterSpec(new byte[8]));
    d = a(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
    // Starts empty for every thread, which makes g read system properties until a map is set.
    a_3 = new ThreadLocal<>();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  private static AccessControlException a(AccessControlException ae) {return ae;}
  private static String a(byte[] bytes) {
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

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
