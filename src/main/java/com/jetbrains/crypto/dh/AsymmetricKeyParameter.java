/*
 * Validates and holds a pair of big-integer key values against a class-wide prime and generator.
 * The static initializer builds a DES/CBC decryption cipher from a key derived from `seed`,
 * decrypts the string table, and sets `prime` (parsed from hex) and `generator` (from a
 * reflectively resolved static call). The constructor packs its int and char fragments into a
 * 64-bit key, which it uses to resolve methods and decrypt messages, and runs a parity check on
 * the public value. It then passes the secret value through `computeSharedSecret`, handing it
 * re-split key fragments. `decryptString` decrypts table entries on first use into `stringCache`,
 * and every checked throwable leaves unchecked through `rethrow`.
 */
package com.jetbrains.crypto.dh;

import app.util.ReflectionHelper;
import app.table.HashedNode;

import com.intellij.ide.helpers.Plugin;
import com.jetbrains.b.a.a.a.c.j;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class AsymmetricKeyParameter extends KeyParameterBase
{
    /**
     * Set once in the static initializer by parsing a decrypted string as base 16.
     */
    private static final BigInteger prime;
    /**
     * Set once in the static initializer from a reflective static call whose single argument is
     * the boxed long 1.
     */
    private static final BigInteger generator;
    /**
     * Both instance values stay null when the base-class marker is null at construction time,
     * because the constructor assigns them only inside that branch.
     */
    private BigInteger sharedSecret;
    private BigInteger publicKey;
    private static Plugin[] helpers;
    /**
     * Field initializers and static blocks run in text order, so this runs before the static block
     * below, which reads `seed`.
     */
    private static final long seed = HashedNode.join(1684025113893750122L, -5549118605786367095L, null).next(98264982419519L);
    private static final String[] stringTable;
    /**
     * Same length as `stringTable`; slot i holds the decrypted text of table entry i once
     * `decryptString` has produced it.
     */
    private static final String[] stringCache;
    /**
     * Keyed by thread id; each value is a three-element array holding a Cipher, a SecretKeyFactory
     * and a zero IV, used by `decryptString`.
     */
    private static final Map threadArgs;

    static {
        try {
            // The same key feeds the DES key below and is XORed into the ids and keys passed to
            // `decryptString` and `findMethod`.
            long key = seed ^ 0x2c4542308420L;
            Plugin[] plugins = new Plugin[4];
            threadArgs = new HashMap(13);
            setHelpers(plugins);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte)((int)(key >>> 56));

            // Bytes are taken big-endian: shifting left by index*8 and then unsigned right by 56
            // isolates byte `index`, so a key of 0x0102030405060708 gives bytes 01 through 08.
            for(int index = 1; index < 8; ++index) {
                keyBytes[index] = (byte)((int)(key << index * 8 >>> 56));
            }

            DESKeySpec keySpec = new DESKeySpec(keyBytes);
            SecretKey secretKey = keyFactory.generateSecret(keySpec);
            // Mode 2 is Cipher.DECRYPT_MODE, and the IV is eight zero bytes.
            cipher.init(2, secretKey, new IvParameterSpec(new byte[8]));

            // Chunk lengths after the first one are read from the data itself
            String[] entries = new String[5];
            int count = 0;
            String data = "";
            int dataLength = data.length();
            // 'p' is 112. Starting at -1, the loop reads chars 0 to 111, then reads the next
            // length at index 112 and starts the next chunk at 113, so each length char is
            // skipped.
            char chunkLength = 'p';
            int offset = -1;
            while (true) {
                ++offset;
                // ISO-8859-1 maps each char below 256 to exactly one byte, so the chunk's chars
                // become the ciphertext bytes.
                String entry = decodeModifiedUtf8(cipher.doFinal(data.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();
                entries[count++] = entry;
                if ((offset += chunkLength) >= dataLength) {
                    break;
                }
                chunkLength = data.charAt(offset);
            }

            String extraData = "";
            int extraLength = extraData.length();
            char extraChunkLength = '\u01a0';
            int extraOffset = -1;
            while (true) {
                ++extraOffset;
                String entry = decodeModifiedUtf8(cipher.doFinal(extraData.substring(extraOffset, extraOffset + extraChunkLength).getBytes("ISO-8859-1"))).intern();
                entries[count++] = entry;
                if ((extraOffset += extraChunkLength) >= extraLength) {
                    break;
                }
                extraChunkLength = extraData.charAt(extraOffset);
            }

            stringTable = entries;
            stringCache = new String[5];
            prime = new BigInteger(decryptString(29663, 0x4609bbf3a80f1e97L ^ key), 16);
            Object[] args = ReflectionHelper.boxLong(1L);
            Method method = ReflectionHelper.findMethod(7465746380215403240L, key);
            BigInteger value;
            try {
                value = (BigInteger)method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the target method's own exception propagates.
                throw e.getTargetException();
            }
            generator = value;
        } catch (Throwable t) {
                // Routing through `rethrow` lets checked throwables leave a static initializer,
                // where the compiler would otherwise reject them.
                throw rethrow(t);
        }
    }

    public AsymmetricKeyParameter(boolean flag, int keyHigh, BigInteger sharedSecret, BigInteger publicKey, char keyMid, int keyLow) {
        super(flag);
        // Packs three fragments into one long: `keyHigh` fills bits 32 to 63, the 16-bit `keyMid`
        // fills bits 16 to 31, and the low 16 bits of `keyLow` fill bits 0 to 15. For example, 1,
        // 2 and 3 give 0x0000000100020003.
        long packed = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        long key = packed ^ seed;
        long derived = key ^ 0x19161397cb4eL;
        // Splits `derived` into bits 32 to 63, bits 8 to 31 (24 bits) and bits 0 to 7, which are
        // the widths `computeSharedSecret` re-packs at its top.
        int nextHigh = (int)(derived >>> 32);
        int nextMid = (int)(derived << 32 >>> 40);
        int nextLow = (int)(derived << 56 >>> 56);
        String marker = KeyParameterBase.getMarker();

        try {
            if (marker != null) {
                // The parity value starts from `flag`. It is replaced by a reflectively obtained
                // int from `publicKey` only when `keyMid` is positive and `flag` is false.
                int odd = flag?1:0;

                try {
                    if (keyMid > 0 && odd == 0) {
                        Object[] args = ReflectionHelper.emptyArgs();
                        Method method = ReflectionHelper.findMethod(-7756991753414623543L, key);
                        try {
                            odd = (Integer)method.invoke(publicKey, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }

                    // An even value rejects the public value with a decrypted message.
                    if ((odd & 1) == 0) {
                        throw new IllegalArgumentException(decryptString(7635, key ^ 0x4e6ebd8d55e3030fL));
                    }
                } catch (IllegalArgumentException e) {
                    throw unwrapException(e);
                }

                this.sharedSecret = this.computeSharedSecret(nextHigh, nextMid, (byte)nextLow, sharedSecret);
                this.publicKey = publicKey;
            }

            try {
                // The marker is changed only when `keyHigh` is positive and the plugin state is
                // nonzero.
                if (keyHigh > 0 && Plugin.getState() != 0) {
                    KeyParameterBase.setMarker("");
                }

            } catch (IllegalArgumentException e) {
                throw unwrapException(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private BigInteger computeSharedSecret(int keyHigh, int keyMid, byte keyLow, BigInteger candidate) {
        try {
            // Re-packs the constructor's split: 32 bits, then 24 bits shifted into bits 8 to 31,
            // then the byte's low 8 bits. This rebuilds the same layout the constructor split.
            long packed = (long)keyHigh << 32 | (long)keyMid << 40 >>> 32 | (long)keyLow << 56 >>> 56;
            long key = packed ^ seed;
            long derived = key ^ 0x1be397f8d50eL;
            // This split uses 32/16/16 bits, matching the int, char and int fragments that `j.a`
            // takes.
            int nextHigh = (int)(derived >>> 32);
            int nextMid = (int)(derived << 32 >>> 48);
            int nextLow = (int)(derived << 48 >>> 48);
            String marker = KeyParameterBase.getMarker();

            try {
                Object[] noArgs = ReflectionHelper.emptyArgs();
                Method intValueMethod = ReflectionHelper.findMethod(-4842819220533406118L, key);
                int intValue;
                try {
                    intValue = (Integer)intValueMethod.invoke(candidate, noArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The candidate passes this first test when the reflectively obtained int is odd.
                boolean valid = (intValue & 1) != 0;

                // Leaving the block by `break` goes to the final validity check, which throws if
                // `valid` is false. Returning inside the block skips that check. With `keyHigh`
                // positive and a marker set, an even candidate throws at once; otherwise `j.a`
                // decides `valid`.
                checked: {
                    if (keyHigh > 0) {
                        if (marker != null) {
                            if (!valid) {
                                throw new IllegalArgumentException(decryptString(23123, 0x724919a00ad76c1aL ^ key));
                            }
                            valid = j.a(nextHigh, decryptString(7631, 0x40aee0be6f6cab82L ^ key), (char)nextMid, nextLow);
                        }

                        if (keyMid <= 0) {
                            break checked;
                        }
                    }

                    if (marker == null) {
                        break checked;
                    }
                    // A candidate that is still valid here is returned unchanged. Otherwise it is
                    // combined with `prime` reflectively, and the result is compared with
                    // `generator` to set `valid`.
                    if (valid) {
                        return candidate;
                    }

                    Object[] primeArgs = ReflectionHelper.wrapArgs(prime);
                    Method reduceMethod = ReflectionHelper.findMethod(-4846825957059808344L, key);
                    BigInteger reduced;
                    try {
                        reduced = (BigInteger)reduceMethod.invoke(candidate, primeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (marker != null) {
                        Object[] generatorArgs = ReflectionHelper.wrapArgs(generator);
                        Method compareMethod = ReflectionHelper.findMethod(-4843410462510726922L, key);
                        try {
                            valid = ((Boolean)compareMethod.invoke(reduced, generatorArgs)).booleanValue();
                            break checked;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return reduced;
                }

                // Rejects with a decrypted message when no branch left `valid` true.
                if (!valid) {
                    throw new IllegalArgumentException(decryptString(15403, key ^ 0x49f239d418be0a67L));
                }
            } catch (IllegalArgumentException e) {
                throw unwrapException(e);
            }

            return candidate;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public BigInteger getSharedSecret() {
        return this.sharedSecret;
    }

    public BigInteger getPublicKey() {
        return this.publicKey;
    }

    public static void setHelpers(Plugin[] plugins) {
        helpers = plugins;
    }

    public static Plugin[] getHelpers() {
        return helpers;
    }

    private static IllegalArgumentException unwrapException(IllegalArgumentException e) {
        return e;
    }

    /**
     * Decodes 1-, 2- and 3-byte UTF-8-style sequences. Bytes below 192 are copied as chars. For a
     * two-byte sequence, C3 A9 gives (3 << 6) | 0x29 = 0xE9. A three-byte lead is dropped when
     * fewer than two bytes follow it. The output is never longer than the input.
     */
    private static String decodeModifiedUtf8(byte[] bytes) {
        int count = 0;
        int length = bytes.length;
        char[] chars = new char[length];

        for(int index = 0; index < length; ++index) {
            int lead = 255 & bytes[index];
            if(lead < 192) {
                chars[count++] = (char)lead;
            } else if(lead < 224) {
                char high = (char)(lead & 31);
                byte next = bytes[++index];
                char low = (char)(next & 63);
                chars[count++] = (char)(high << 6 | low);
            } else if(index < length - 2) {
                char high = (char)(lead & 15);
                byte next = bytes[++index];
                char middle = (char)(next & 63);
                next = bytes[++index];
                char low = (char)(next & 63);
                chars[count++] = (char)(high << 12 | middle << 6 | low);
            }
        }

        return new String(chars, 0, count);
    }

    // Decrypts an entry of the string table once and caches the result
    private static String decryptString(final int id, final long key) {
        try {
            // The slot depends on both `id` and the low 15 bits of `key`, so callers must pair
            // each id with the matching key to reach the intended entry.
            int index = id ^ (int)(key & 32767L) ^ 2742;
            if(stringCache[index] == null) {
                Object[] cryptoState;
                try {
                    // Each thread gets its own Cipher, since a Cipher holds init state and `init`
                    // is called on every cache miss.
                    Long threadId = Long.valueOf(Thread.currentThread().getId());
                    cryptoState = (Object[])threadArgs.get(threadId);
                    if(cryptoState == null) {
                        cryptoState = new Object[]{Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])};
                        threadArgs.put(threadId, cryptoState);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("com/jetbrains/b/a/a/a/b/a/d", e);
                }

                byte[] keyBytes = new byte[8];
                keyBytes[0] = (byte)((int)(key >>> 56));

                for(int i = 1; i < 8; ++i) {
                    keyBytes[i] = (byte)((int)(key << i * 8 >>> 56));
                }

                DESKeySpec keySpec = new DESKeySpec(keyBytes);
                SecretKey secretKey = ((SecretKeyFactory)cryptoState[1]).generateSecret(keySpec);
                ((Cipher)cryptoState[0]).init(2, secretKey, (IvParameterSpec)cryptoState[2]);
                // Entries are ciphertext stored one byte per char, so ISO-8859-1 restores the
                // bytes exactly.
                byte[] encrypted = stringTable[index].getBytes("ISO-8859-1");
                stringCache[index] = decodeModifiedUtf8(((Cipher)cryptoState[0]).doFinal(encrypted));
            }

            return stringCache[index];
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so no checked exception is
        // declared. The erased cast throws the original object, and the return type lets callers
        // write `throw rethrow(t)`.
        throw (T) thrown;
    }
}
