package com.jetbrains.crypto.dh;

import com.jetbrains.crypto.impl.base.core.params.CipherParameters;

/**
 * Base of the key parameters: knows whether the key is private.
 */
public class KeyParameterBase implements CipherParameters
{
    private static String marker;
    private final boolean privateKey;

    public KeyParameterBase(boolean privateKey) {
        this.privateKey = privateKey;
    }

    public static void setMarker(String value) {
        marker = value;
    }

    public static String getMarker() {
        return marker;
    }
}
