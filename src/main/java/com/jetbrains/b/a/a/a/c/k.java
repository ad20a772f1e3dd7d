/*
 * Privileged action whose run returns the system property named by b, or null if it is unset. run
 * derives a long from a_3 and two constants and splits it into the int, char and short arguments
 * of a. b is decrypted once in the static initializer with a DES key built from a_3. c's static
 * initializer passes an instance of this class to a reflectively resolved method.
 */
package com.jetbrains.b.a.a.a.c;

import app.table.HashedNode;

import java.security.PrivilegedAction;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class k implements PrivilegedAction
{

  public String a(int _serialVersionUID_, char _recordIndex_, short _topSecret_) {
    long key = ((long) _serialVersionUID_ << 32 | (long) _recordIndex_ << 48 >>> 32 | (long) _topSecret_ << 48 >>> 48) ^ a_3;
    return System.getProperty(b);
  }

  @Override
  public Object run() {
      long key = a_3 ^ 0xdc63ba654b6L ^ 0x340bdcec1eacL;
      // Splits the key into bits 63 to 32, 31 to 16 and 15 to 0, the same layout that a uses to
      // pack its arguments.
      return a((int)(key >>> 32), (char)(int)(key << 32 >>> 48), (short)(int)(key << 48 >>> 48));
  }
    k()
    {
    }
  
/**
 * Base value XORed with constants to form keys.
 */
private static final long a_3 = HashedNode.find(-9211893395914736151L, 1517567303040150251L, null).value(197165325132711L);
/**
 * Name of the system property that a reads.
 */
private final static String b;

  static {
    try {
    long _serialVersionUID_ = a_3 ^ 0x228fbcaab815L;
    Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
    byte[] password = new byte[8];
    password[0] = (byte)(_serialVersionUID_ >>>56);
    for (int i = 1; i < 8; i++)
      password[i] = (byte)(((_serialVersionUID_ << i*8)>>>56));

    cipher.init(Cipher.DECRYPT_MODE, skf.generateSecret(new DESKeySpec(password)), new IvParameterSpec(new byte[8]));
    b = a(cipher.doFinal(""
            .getBytes("ISO-8859-1"))).intern();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
/**
 * Decodes with the same one-, two- and three-byte rules as c's c(byte[]).
 */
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

  /**
   * Rethrows any Throwable unchecked, with the cast hiding checked types.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
