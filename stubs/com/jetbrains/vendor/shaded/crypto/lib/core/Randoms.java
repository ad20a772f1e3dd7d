package com.jetbrains.vendor.shaded.crypto.lib.core;

import java.security.SecureRandom;

/**
 * Stand-in for the shaded crypto library's source of randomness: hands on to the JDK.
 */
public final class Randoms {

    private Randoms() {
    }

    public static SecureRandom secureRandom() {
        return new SecureRandom();
    }
}
