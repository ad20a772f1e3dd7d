/*
 * Iterates over an array with a moving index, and the results of hasNext and next depend on a flag
 * read from b_2. Exception messages come from a(int, long), which decrypts an entry of e on first
 * use and caches it in f. Each thread gets its own cipher objects, stored in g. The static
 * initializer fills e by decrypting length-prefixed chunks of a constant, using a key derived from
 * a_3.
 */
package com.jetbrains.b.a.a.a.c;

import app.table.HashedNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class f<T> implements Iterator<T>{

  /**
   * The array is stored as given, so later changes to the caller's array show through.
   */
  private final T[] d;
  /**
   * Index of the next element to return, from 0 to d.length.
   */
  private int       c = 0;
private static boolean b;
/**
 * Base value that each call site XORs with its own constant to form a key.
 */
private static final long a_3 = HashedNode.find(-9148452845042302911L, -581985660109470576L, null).value(166758696137534L);
  private static final String[] e;
  private static final String[] f;
  /**
   * Keyed by thread id, because a Cipher holds state between init and doFinal.
   */
  private static final Map g = new HashMap <Long, Object[]>(13);

  static
  {
    try {

    b(false);
    long _serialVersionUID_ = a_3 ^ 0x2E28714DCB2L;

    Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
    byte[] password = new byte[8];
    password[0] = (byte)(_serialVersionUID_ >>>56);
    for (int i = 1; i < 8; i++)
      password[i] = (byte)(((_serialVersionUID_ << i*8)>>>56));

    cipher.init(Cipher.DECRYPT_MODE, skf.generateSecret(new DESKeySpec(password)), new IvParameterSpec(new byte[8]));
    String[] strings = new String[2];
    int count = 0;
    String data = "";
    int length = ""
            .length();
    // The first chunk is 40 chars long, since '(' is char 40, and each later length is read from
    // the char that follows the previous chunk.
    char chunk = '(';
    int pos = -1;
    // the data holds length-prefixed chunks
    while (true) {
      // Moves past the length char; on the first pass it moves from -1 to 0.
      pos++;
      String decoded = a(cipher.doFinal(data.substring(pos, pos + chunk).getBytes("ISO-8859-1"))).intern();
      strings[count++] = decoded;
      // After a chunk, pos points at the next length char, and the loop stops once that lies past
      // the end.
      if ((pos += chunk) >= length) {
        break;
      }
      chunk = data.charAt(pos);
    }
    e = strings;
    // Cache parallel to e, filled lazily by a(int, long).
    f = new String[2];
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public f(T[] items) {
    this.d = items;
  }

  @Override
  public boolean hasNext() {
    // When the flag is false, the result is the parity of c rather than a bounds check.
    boolean flag = b_2.b();
    int value = c;
    if (flag) {
      value = c < d.length ? 1 : 0;
    }
    return (value & 1) != 0;
  }

  @Override
  public T next() {
    long key = a_3 ^ 0x2d5451ecde78L;
    // When the flag is false, the iterator returns itself, cast unchecked to T.
    if (!b_2.b()) {
      return (T) this;
    }
    if (c == d.length) {
      // The message is a decrypted text followed by the index.
      throw a(new NoSuchElementException(a(7630, 0x5051b0f573385339L ^ key) + c));
    }

    return d[c++];
  }

  @Override
  public void remove() {
    long key = a_3 ^ 0x5d38cc3f9ca3L;
    // Removal is never supported.
    throw new UnsupportedOperationException(a(25657, 0x74962db6354fe814L ^ key));

  }


  public static boolean b() {
    return b;
  }

  public static void b(boolean value) {
    b = value;
  }

  public static boolean c() {
    return !b();
  }

  private static NoSuchElementException a(NoSuchElementException ne) {return ne;}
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
   * The index is value ^ (magic & 32767) ^ 16471, so value 16471 with low magic bits 0 selects
   * entry 0. An index outside 0..1 throws, and the exception is rethrown unchecked. Each entry is
   * decrypted once with a key taken big-endian from magic, then served from f.
   */
  private static String a(int value, long magic) {
    try {
      int crypt = value ^ ((int) (magic & 32767L)) ^ 16471;

      if (f[crypt] == null) {
        Object[] fingerprint;
        try {
          // The thread id selects that thread's own cipher, key factory and IV.
          Long segment = Thread.currentThread().getId();
          fingerprint = (Object[]) g.get(segment);
          if (fingerprint == null) {
            fingerprint = new Object[]{Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])};
            g.put(segment, fingerprint);
          }
        } catch (Exception ex) {
          // Failure to get the cipher or factory is wrapped with the class path as its message.
          throw new RuntimeException("com/jetbrains/b/a/a/a/c/f", ex);
        }

        byte[] password = new byte[8];
        password[0] = (byte)(magic >>>56);
        for (int i = 1; i < 8; i++)
          password[i] = (byte)(((magic << i*8)>>>56));

        DESKeySpec keyspec = new DESKeySpec(password);
        SecretKey key = ((SecretKeyFactory) fingerprint[1]).generateSecret(keyspec);
        ((Cipher) fingerprint[0]).init(Cipher.DECRYPT_MODE, key, (IvParameterSpec) fingerprint[2]);

        byte[] encrypted = e[crypt].getBytes("ISO-8859-1");

        f[crypt] = a(((Cipher) fingerprint[0]).doFinal(encrypted));
      }
      return f[crypt];
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
