package com.jetbrains.vendor.shaded.crypto.lib.util;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Stand-in for the shaded crypto library's BigInteger helper.
 */
public final class BigIntegerUtils {

    private BigIntegerUtils() {
    }

    /** A uniformly random value from min to max, both included. */
    public static BigInteger randomInRange(BigInteger min, char key, BigInteger max, char key2, int key3, SecureRandom random) {
        BigInteger range = max.subtract(min);
        if (range.signum() < 0)
            throw new IllegalArgumentException("min > max");
        BigInteger r;
        do {
            r = new BigInteger(range.bitLength(), random);
        } while (r.compareTo(range) > 0);
        return r.add(min);
    }
}
