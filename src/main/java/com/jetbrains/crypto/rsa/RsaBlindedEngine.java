/*
 * An RSA engine that blinds private-key operations: it multiplies the input by a random factor
 * before the core private step, removes the factor afterwards, and checks the result against the
 * input using the public exponent. The static initializer runs first. It builds a DES key from a
 * derived seed, decrypts a packed string table into encryptedStrings, and obtains ONE through a
 * method resolved by reflection. init must be called before rsaCrypt, because rsaCrypt reads the
 * key and random that init stores. Block-size queries and the core arithmetic go to RsaCoreEngine.
 * The static state value, read through getState, is shared by all instances and decides whether
 * init stores a key and whether rsaCrypt checks and blinds.
 */
package com.jetbrains.crypto.rsa;

import com.intellij.ide.support.FlowGuard;
import com.jetbrains.vendor.shaded.crypto.lib.core.AsymmetricCipher;
import com.jetbrains.crypto.impl.base.core.params.CipherParameters;
import com.jetbrains.vendor.shaded.crypto.lib.core.Randoms;
import com.jetbrains.crypto.dh.AsymmetricKeyParameter;
import com.jetbrains.crypto.dh.ParametersWithRandom;
import com.jetbrains.crypto.dh.RsaPrivateKeyParameters;
import com.jetbrains.vendor.shaded.crypto.lib.util.BigIntegerUtils;
import app.table.HashedNode;
import app.util.ReflectionHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class RsaBlindedEngine implements AsymmetricCipher {
    /**
     * Set once in the static initializer from the result of a reflectively resolved static method
     * called with 1L, and used as the lower bound when drawing the blinding factor.
     */
    private static final BigInteger ONE;
    private RsaCoreEngine core = new RsaCoreEngine();
    private AsymmetricKeyParameter key;
    private SecureRandom random;
    /**
     * Static, so every engine instance reads and writes the same value; zero makes init skip
     * storing key and makes rsaCrypt skip the key check and blinding.
     */
    private static int state;
    /**
     * Holds the raw decrypted chunks of the packed table, indexed by decodeString; the table built
     * for it has two slots.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazily filled by decodeString, one slot per entry of encryptedStrings, so each entry is
     * decrypted at most once.
     */
    private static final String[] decodedStrings;
    /**
     * Maps a thread id to a reusable Cipher, SecretKeyFactory and IV triple, so decodeString does
     * not rebuild them on every call.
     */
    private static final Map cipherCache;

    static {
        try {
            long seed = HashedNode.of(7432754955494936040L, -3257117091286793677L, null).derive(135724274687544L) ^ 0x4dc2b060d3ecL;
            cipherCache = new HashMap<>(13);
            setState(90);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            // The key bytes are the seed's bytes from most to least significant, so a seed of
            // 0x0102030405060708 gives the key 01 02 03 04 05 06 07 08.
            keyBytes[0] = (byte) (int) (seed >>> 56);
            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte) (int) (seed << i * 8 >>> 56);
            }
            // Mode 2 is Cipher.DECRYPT_MODE, and the IV is all zeros.
            cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            // Each chunk of the packed table is decrypted; the char after a chunk gives the next chunk's length
            String[] decoded = new String[2];
            int index = 0;
            String packed = "";
            int packedLength = ""
                    .length();
            char chunkLength = '8';
            int offset = -1;
            // offset starts at -1 so the first increment lands on 0. On later passes, the
            // increment skips the length char read at the end of the previous pass.
            while (true) {
                offset++;
                // Each chunk is read as ISO-8859-1, so every char maps back to exactly one byte
                // for the cipher, and the decrypted bytes are decoded by bytesToString.
                String value = bytesToString(cipher.doFinal(packed.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();
                decoded[index++] = value;
                if ((offset += chunkLength) >= packedLength) {
                    break;
                }
                chunkLength = packed.charAt(offset);
            }
            encryptedStrings = decoded;
            decodedStrings = new String[2];
            Object[] args = ReflectionHelper.packLong(1L);
            Method method = ReflectionHelper.resolveMethod(-4820086699969931160L, seed);
            BigInteger one;
            try {
                // The method is invoked statically with the packed 1L, and an
                // InvocationTargetException is unwrapped so the callee's own exception reaches the
                // outer catch.
                one = (BigInteger) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            ONE = one;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void init(boolean forEncryption, CipherParameters params, short mode, long token) {
        int flag = getState();
        // The core is initialised on every call, whatever state and token are.
        core.init(forEncryption, params);
        boolean withRandom = params instanceof ParametersWithRandom;
        // Only on this path are key and random both assigned: a supplied random is kept only for a
        // private key, a private key without one gets a fresh SecureRandom, and a public key
        // leaves random null.
        if (token > 0L && flag != 0) {
            if (withRandom) {
                ParametersWithRandom randomParams = (ParametersWithRandom) params;
                key = (AsymmetricKeyParameter) randomParams.getParameters();
                if (key instanceof RsaPrivateKeyParameters) {
                    random = randomParams.getRandom();
                } else {
                    random = null;
                }
                return;
            }
            key = (AsymmetricKeyParameter) params;
            if (key instanceof RsaPrivateKeyParameters) {
                random = Randoms.secureRandom();
            } else {
                random = null;
            }
            return;
        }
        if (token > 0L) {
            if (withRandom) {
                random = Randoms.secureRandom();
            }
            random = null;
        } else if (!withRandom) {
            random = null;
        }
    }

    public int transformShorts(short high, int mid, int low) {
        // Bits 63-48 hold high, bits 47-16 hold all 32 bits of mid, and bits 15-0 hold low's low
        // 16 bits. After the XOR, the word is split 16/16/32 instead, so the second argument is
        // the upper half of mid and the third is the lower half of mid joined with low.
        long packed = ((long) high << 48 | (long) mid << 32 >>> 16 | (long) low << 48 >>> 48) ^ 0x2ab82861feffL;
        return core.getInputBlockSize((char) (int) (packed >>> 48), (short) (int) (packed << 16 >>> 48), (int) (packed << 32 >>> 32));
    }

    public int transformChars(int high, char mid, short low) {
        // Bits 63-32 hold high, bits 31-16 hold mid, and bits 15-0 hold low; after the XOR, the
        // same 32/16/16 split is unpacked as int, int and char for getOutputBlockSize.
        long packed = ((long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48) ^ 0x181fe4c5f26bL;
        return this.core.getOutputBlockSize((int) (packed >>> 32), (int) (packed << 32 >>> 48), (char) (int) (packed << 48 >>> 48));
    }

    public byte[] rsaCrypt(int seedHigh, char seedMid, byte[] in, int inOff, short seedLow, int inLen) {
        try {
            // seedHigh fills bits 63-32, seedMid bits 31-16 and seedLow bits 15-0. Each XOR below
            // derives one argument group for a core or utility call from this word.
            long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
            long randomSeed = seed ^ 0x283183ea3a96L;
            int randomHigh = (int) (randomSeed >>> 48);
            int randomMid = (int) (randomSeed << 16 >>> 48);
            int randomLow = (int) (randomSeed << 32 >>> 32);
            long inputSeed = seed ^ 0x6eaa776d6141L;
            // The input group is split 8/32/24: the top byte, bits 55-24, and the low 24 bits.
            int inputHigh = (int) (inputSeed >>> 56);
            int inputMid = (int) (inputSeed << 8 >>> 32);
            int inputLow = (int) (inputSeed << 40 >>> 40);
            long outputSeed = seed ^ 0x1eb28fdd539bL;
            int outputHigh = (int) (outputSeed >>> 32);
            int outputMid = (int) (outputSeed << 32 >>> 48);
            int outputLow = (int) (outputSeed << 48 >>> 48);
            long processSeed = seed ^ 0x5beb18c4c74bL;
            int processHigh = (int) (processSeed >>> 48);
            int processMid = (int) (processSeed << 16 >>> 32);
            int processLow = (int) (processSeed << 48 >>> 48);
            int flag = getState();
            // When state is nonzero, a missing key is rejected before any input is converted.
            if (flag != 0 && this.key == null) {
                throw new IllegalStateException(decodeString(20483, 0x531dadf797b8b070L ^ seed));
            }
            BigInteger input = this.core.convertInput(in, inOff, (byte) inputHigh, inLen, inputMid, inputLow);
            BigInteger result;
            // Blinding runs only for a private key that also carries a public exponent. Otherwise,
            // including when state is zero, the input goes straight to processBlock.
            if (flag != 0 && this.key instanceof RsaPrivateKeyParameters) {
                RsaPrivateKeyParameters privateKey = (RsaPrivateKeyParameters) key;
                BigInteger exponent = privateKey.getPublicExponent();
                if (exponent != null) {
                    // Blind the input with a random factor before the private operation, then unblind and verify
                    BigInteger modulus = privateKey.getModulus();
                    BigInteger one = RsaBlindedEngine.ONE;
                    Object[] boundArgs = ReflectionHelper.pack(RsaBlindedEngine.ONE);
                    Method boundMethod = ReflectionHelper.resolveMethod(-8369165133599529707L, seed);
                    BigInteger upperBound;
                    try {
                        upperBound = (BigInteger) boundMethod.invoke(modulus, boundArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // The factor is drawn between ONE and the bound derived from the modulus,
                    // using the random stored by init.
                    BigInteger blindingFactor = BigIntegerUtils.randomInRange(one, (char) randomHigh, upperBound,
                            (char) randomMid, randomLow, random);
                    Object[] powArgs = ReflectionHelper.pack(exponent, modulus);
                    Method powMethod = ReflectionHelper.resolveMethod(-8372201454231294150L, seed);
                    Object blindingPow;
                    try {
                        blindingPow = powMethod.invoke(blindingFactor, powArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] productArgs = ReflectionHelper.pack(input);
                    Method productMethod = ReflectionHelper.resolveMethod(-8368709713565497223L, seed);
                    Object blindedProduct;
                    try {
                        blindedProduct = productMethod.invoke(blindingPow, productArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] reduceArgs = ReflectionHelper.pack(modulus);
                    Method reduceMethod = ReflectionHelper.resolveMethod(-8381533909196427753L, seed);
                    BigInteger blindedInput;
                    try {
                        blindedInput = (BigInteger) reduceMethod.invoke(blindedProduct, reduceArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    BigInteger blindedResult = this.core.processBlock((short) processHigh, processMid, blindedInput, processLow);
                    Object[] inverseArgs = ReflectionHelper.pack(modulus);
                    Method inverseMethod = ReflectionHelper.resolveMethod(-8385402150020416420L, seed);
                    BigInteger blindingInverse;
                    try {
                        blindingInverse = (BigInteger) inverseMethod.invoke(blindingFactor, inverseArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] unblindArgs = ReflectionHelper.pack(blindingInverse);
                    // Same method id as the product step above, so the same method is resolved to
                    // combine the blinded result with the inverse.
                    Method unblindMethod = ReflectionHelper.resolveMethod(-8368709713565497223L, seed);
                    Object unblindedProduct;
                    try {
                        unblindedProduct = unblindMethod.invoke(blindedResult, unblindArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] resultArgs = ReflectionHelper.pack(modulus);
                    // Same method id as the reduction step above, reused with the modulus to give
                    // the final result.
                    Method resultMethod = ReflectionHelper.resolveMethod(-8381533909196427753L, seed);
                    try {
                        result = (BigInteger) resultMethod.invoke(unblindedProduct, resultArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    BigInteger unblinded = result;
                    Object[] checkArgs = ReflectionHelper.pack(exponent, modulus);
                    Method checkMethod = ReflectionHelper.resolveMethod(-8372201454231294150L, seed);
                    Object checkValue;
                    try {
                        // The unblinded result is raised again with the public exponent and
                        // modulus, so that it can be compared with the original input.
                        checkValue = checkMethod.invoke(unblinded, checkArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] compareArgs = ReflectionHelper.pack(checkValue);
                    Method compareMethod = ReflectionHelper.resolveMethod(-8384150700034066533L, seed);
                    boolean matches;
                    try {
                        matches = (Boolean) compareMethod.invoke(input, compareArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // A mismatch throws before any output is produced, so a result that fails the
                    // check is never returned.
                    if (!matches) {
                        throw new IllegalStateException(decodeString(2193, 0x526d52cb721ce8e3L ^ seed));
                    }
                } else {
                    result = this.core.processBlock((short) processHigh, processMid, input, processLow);
                }
            } else {
                result = this.core.processBlock((short) processHigh, processMid, input, processLow);
            }
            byte[] output = this.core.convertOutput(outputHigh, result, (short) outputMid, (char) outputLow);
            int guard = FlowGuard.current();
            // With seedLow at or below zero and a zero guard, the output is returned without
            // touching state. With a nonzero guard, state becomes flag + 1, for example 5 when
            // flag is 4. With a positive seedLow, state is set to the guard value itself.
            if (seedLow <= 0) {
                if (guard == 0) {
                    return output;
                }
                flag++;
                guard = flag;
            }
            setState(guard);
            return output;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void setState(int newState) {
        RsaBlindedEngine.state = newState;
    }

    public static int getState() {
        return state;
    }

    /**
     * Returns 7 when state is zero and 0 for any other state.
     */
    public static int getCheckValue() {
        int flag = getState();
        if (flag == 0) {
            return 7;
        }
        return 0;
    }

    private static String bytesToString(byte[] bytes) {
        int count = 0;
        int length;
        char[] chars = new char[length = bytes.length];
        for (int i = 0; i < length; i++) {
            int value;
            // Bytes below 192, including 0x80-0xBF, map straight to one char. Lead bytes 192-223
            // take one continuation byte; for example, C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
            // Higher lead bytes take two continuation bytes.
            if ((value = 0xff & bytes[i]) < 192) {
                chars[count++] = (char) value;
            } else if (value < 224) {
                char high = (char) ((char) (value & 0x1f) << 6);
                i++;
                char combined = (char) (high | (char) (bytes[i] & 0x3f));
                chars[count++] = combined;
            } else if (i < length - 2) {
                char high = (char) ((char) (value & 0xf) << 12);
                i++;
                char middle = (char) (high | (char) (bytes[i] & 0x3f) << 6);
                i++;
                char combined = (char) (middle | (char) (bytes[i] & 0x3f));
                chars[count++] = combined;
            }
        }
        return new String(chars, 0, count);
    }

    private static String decodeString(int id, long seed) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException {
        // The id is XORed with the seed's low 15 bits and a constant to pick the table slot; the
        // same seed also supplies the DES key below.
        int index = id ^ (int) (seed & 0x7fffL) ^ 0x6be5;
        if (decodedStrings[index] == null) {
            Object[] cached;
            try {
                Long threadId = Thread.currentThread().getId();
                // The cache is keyed by thread id, so each thread reuses its own cipher objects
                // across calls.
                cached = (Object[]) cipherCache.get(threadId);
                if (cached == null) {
                    cached = new Object[3];
                    cached[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                    cached[1] = SecretKeyFactory.getInstance("DES");
                    cached[2] = new IvParameterSpec(new byte[8]);
                    cipherCache.put(threadId, cached);
                }
            } catch (Exception ex) {
                throw new RuntimeException("", ex);
            }
            byte[] keyBytes = new byte[8];
            // The key bytes are built from the seed the same way as in the static initializer,
            // most significant byte first.
            keyBytes[0] = (byte) (int) (seed >>> 56);
            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte) (int) (seed << i * 8 >>> 56);
            }
            DESKeySpec spec = new DESKeySpec(keyBytes);
            SecretKey secretKey = ((SecretKeyFactory) cached[1]).generateSecret(spec);
            ((Cipher) cached[0]).init(2, secretKey, (IvParameterSpec) cached[2]);
            byte[] encrypted = encryptedStrings[index].getBytes("ISO-8859-1");
            decodedStrings[index] = bytesToString(((Cipher) cached[0]).doFinal(encrypted));
        }
        return decodedStrings[index];
    }

    /**
     * Erasure lets a checked Throwable be rethrown without being declared. The RuntimeException
     * return type lets callers write throw sneakyThrow(t), so the compiler sees that the branch
     * ends.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
