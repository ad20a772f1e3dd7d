/*
 * Holds a record of eight public instance fields (a string, five ints and two dates) with value
 * equality, cloning and a labelled multi-line text form, plus a shared default instance c built
 * once in the static initializer. The labels are stored DES-encrypted in p and decoded on first
 * use by a(int, long), which caches them in q and keeps one cipher set per thread in r. Both the
 * table key and the per-call masks come from n. The static string e, read through b(), changes how
 * equals, hashCode and toString behave.
 */
package com.intellij.a.b;

import app.util.AppException;
import app.table.HashedNode;

import com.intellij.ide.b.y;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class d implements Cloneable {

    /**
     * Default instance, filled in by the static initializer after p and q exist, because its a_3
     * comes from a(int, long).
     */
    public static d c;

    public String a_3;

    public int g;

    public int i_2;

    public int b;

    public int h;

    public int d_2;

    public Date f_2;

    public Date j;

    /**
     * Flag read through b(); the static initializer sets it to "", so it is non-null unless
     * b(null) is called later.
     */
    private static String e;

    // base key from which the string table and the formatting arguments are derived
    private static final long n = HashedNode.of(-9062692049261981360L, 6290599633332781547L, null)
            .derive(101855596541211L);

    private static final String[] p;

    private static final String[] q;

    private static final Map r;

    public d() {
        super();
        // A new instance starts with g at -1, while the other ints start at 0.
        this.g = -1;
    }

    @Override
    public java.lang.Object clone() {
        try {
            // The copy is shallow, so the clone shares the same Date objects; null is returned
            // only when CloneNotSupportedException is caught.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean equals(java.lang.Object object) {
        // With the flag null, the result ignores the argument: it is true only when this
        // instance's j and a_3 are both null.
        if (b() == null) {
            // without the flag the instance is only compared against itself
            if (this.j != null)
                return false;
            return this.a_3 == null;
        }
        if (this == object)
            return true;
        if (!(object instanceof d))
            return false;
        d licenseInfo = (d) object;
        if (this.g != licenseInfo.g)
            return false;
        if (this.b != licenseInfo.b)
            return false;
        if (this.h != licenseInfo.h)
            return false;
        if (this.d_2 != licenseInfo.d_2)
            return false;
        if (this.i_2 != licenseInfo.i_2)
            return false;
        if (this.j != null ? !this.j.equals(licenseInfo.j) : licenseInfo.j != null)
            return false;
        if (this.f_2 != null ? !this.f_2.equals(licenseInfo.f_2) : licenseInfo.f_2 != null)
            return false;
        return this.a_3 != null ? this.a_3.equals(licenseInfo.a_3) : licenseInfo.a_3 == null;
    }

    @Override
    public int hashCode() {
        // With the flag set, a null a_3 hashes to 0; equal instances share a_3, so they also share
        // a hash.
        if (b() != null) {
            if (this.a_3 == null)
                return 0;
        }
        return this.a_3.hashCode();
    }

    @Override
    public java.lang.String toString() {
        long key = n ^ 0x536aef50665fL;
        long formatKey = key ^ 0x3bb25472662eL;
        // formatKey is split into its top 32 bits and two 16-bit parts; for example
        // 0x0000000A00030004 gives first=10, second=3, third=4.
        int first = (int) (formatKey >>> 32);
        int second = (int) (formatKey << 32 >>> 48);
        int third = (int) (formatKey << 48 >>> 48);
        long rangeKey = key ^ 0x20903d40f39aL;
        // rangeKey is split into its high and low 32-bit halves, which are passed with b to a_2.a.
        int rangeHigh = (int) (rangeKey >>> 32);
        int rangeLow = (int) (rangeKey << 32 >>> 32);
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n");
        // Each label comes from a(int, long), with a mask XORed with key so that the right table
        // slot and DES key are chosen.
        buffer.append(a(19181, 0x5e83067005766820L ^ key) + this.a_3 + "\n");
        buffer.append(a(29768, 0x44990abb4d69d680L ^ key) + this.g + "\n");
        buffer.append(a(23684, 0x11ac8b103176fe4fL ^ key)
                + i.a(first, (char) second, this.i_2, (char) third)
                + "\n");
        buffer.append(a(745, 0x4560369b218ca020L ^ key)
                + a_2.a(this.b, rangeHigh, rangeLow) + "\n");
        buffer.append(a(13240, 0xe8cc911026c1172L ^ key) + this.h + "\n");
        buffer.append(a(24533, 0x7b77b924842b7d19L ^ key) + this.d_2 + "\n");
        buffer.append(a(27328, 0x7ae58041639e480fL ^ key) + this.f_2 + "\n");
        buffer.append(a(22645, 0x21ec0bda6a077ab4L ^ key) + this.j + "\n");
        String string = buffer.toString();
        // When the flag is null, the string is still returned, but y's counter is first raised by
        // one.
        if (b() == null)
            y.b(y.I() + 1);
        return string;
    }

    public static void b(java.lang.String string) {
        e = string;
    }

    public static java.lang.String b() {
        return e;
    }

    private static AppException a(AppException e) {
        return e;
    }

    static {
        try {
            // The key used for this table and for c's label is derived from n, and the date
            // arguments are derived from this key in turn.
            long secretKey = n ^ 0x235128aab6d4L;
            long dateKey = secretKey ^ 0x1547955d3e42L;
            // dateKey is cut into its top 16 bits, the next 16 bits and its low 32 bits.
            int high = (int) (dateKey >>> 48);
            int middle = (int) (dateKey << 16 >>> 48);
            int low = (int) (dateKey << 32 >>> 32);
            r = new HashMap<>(13);
            b("");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory secretKeyFactory = SecretKeyFactory
                    .getInstance("DES");
            byte[] secretKeyBytes = new byte[8];
            // The eight key bytes are the bytes of secretKey from most to least significant.
            secretKeyBytes[0] = (byte) ((int) (secretKey >>> 56));
            for (int s = 1; s < 8; ++s)
                secretKeyBytes[s] = (byte) ((int) (secretKey << s * 8 >>> 56));
            DESKeySpec keySpec = new DESKeySpec(secretKeyBytes);
            SecretKey key = secretKeyFactory.generateSecret(keySpec);
            IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            // Mode 2 is Cipher.DECRYPT_MODE; the IV is a fixed 8-byte array.
            cipher.init(2, key, iv);
            // the packed string table: each chunk is prefixed by the length of the next one
            String[] array = new String[9];
            int index = 0;
            String string = "";
            int length = "".length();
            char chunk = '\u0018';
            for (int pos = -1; ; ) {
                String decoded = a(cipher.doFinal(string.substring(++pos, pos + chunk).getBytes("ISO-8859-1"))).intern();
                array[index++] = decoded;
                if ((pos += chunk) >= length)
                    break;
                chunk = string.charAt(pos);
            }
            string = "";
            length = "".length();
            chunk = '\u0010';
            for (int pos = -1; ; ) {
                String decoded = a(cipher.doFinal(string.substring(++pos, pos + chunk).getBytes("ISO-8859-1"))).intern();
                array[index++] = decoded;
                if ((pos += chunk) >= length)
                    break;
                chunk = string.charAt(pos);
            }
            // p holds the decrypted chunks, and q, which has the same size, caches the labels
            // later decoded from p.
            p = array;
            q = new String[9];
            c = new d();
            c.a_3 = a(28427, 0x2852c14555f21d4eL ^ secretKey);
            c.i_2 = 0;
            c.b = 1;
            c.h = 1;
            c.d_2 = 0;
            c.f_2 = f.a((char) high, 1995, 1, (char) middle, 1, low);
            // The two dates differ only in their fifth argument, 1 versus 2.
            c.j = f.a((char) high, 1995, 1, (char) middle, 2, low);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // rethrows the original throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable e) throws T {
        throw (T) e;
    }

    private static java.lang.String a(byte[] data) {
        char[] chars = new char[data.length];
        int x = 0;
        for (int i = 0; i < data.length; i++) {
            // Bytes below 192 map straight to a char, 192–223 start a two-byte sequence, and
            // higher bytes start a three-byte one.
            int n = 0xFF & data[i];
            if (n < 192)
                chars[x++] = (char) n;
            else if (n < 224) {
                // For example, 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
                chars[x++] = (char) ((n & 0x1F) << 6 | 0x3F & data[++i]);
            } else if (i < -2 + chars.length) {
                chars[x++] = (char) ((n & 0xF) << 12 | (0x3F & data[++i]) << 6 | 0x3F & data[++i]);
            }
        }
        return new java.lang.String(chars, 0, x);
    }

    private static java.lang.String a(int position, long secret) {
        try {
            int seed = (int) (secret & 0x7FFF);
            // The slot index comes from the position, the low 15 bits of secret and a fixed mask;
            // for example, position 5 with seed 0x12F8 gives 5 ^ 0x12F8 ^ 0x12F9 = 4.
            int index = (position ^ seed) ^ 0x12f9;
            if ((q[index]) == null) {
                Object[] objects;
                try {
                    Long curThread = Thread.currentThread().getId();
                    // Cipher objects are kept per thread id, so each thread reuses its own Cipher,
                    // factory and IV.
                    objects = (Object[]) (r.get(curThread));
                    if (objects == null) {
                        objects = new Object[3];
                        objects[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        objects[1] = SecretKeyFactory.getInstance("DES");
                        objects[2] = new IvParameterSpec(new byte[8]);
                        r.put(curThread, objects);
                    }
                } catch (Exception e) {
                    throw new java.lang.RuntimeException("com/intellij/a/b/d", e);
                }
                // As in the static initializer, the DES key is the eight big-endian bytes of
                // secret, so each call site's mask selects its own key.
                byte[] key_data = new byte[8];
                key_data[0] = (byte) ((int) (secret >>> 56));
                for (int s = 1; s < key_data.length; ++s) {
                    key_data[s] = (byte) ((int) (secret << s * 8 >>> 56));
                }
                DESKeySpec keySpec = new DESKeySpec(key_data);
                SecretKey key = ((SecretKeyFactory) objects[1]).generateSecret(keySpec);
                ((Cipher) objects[0]).init(2, key, (IvParameterSpec) objects[2]);
                byte[] bytes = p[index].getBytes("ISO-8859-1");
                // Once decoded, the label is stored in q, and later calls with the same slot skip
                // the decryption.
                q[index] = a(((Cipher) objects[0]).doFinal(bytes));
            }
            return q[index];
        } catch (Throwable e1) {
            throw rethrow(e1);
        }
    }
}
