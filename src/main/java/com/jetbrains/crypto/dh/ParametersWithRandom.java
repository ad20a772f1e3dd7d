/*
 * Pairs a SecureRandom with delegated cipher parameters. `getParameters` returns the same object
 * as `getDelegate`. This class assigns neither field, so both getters return null here.
 */
package com.jetbrains.crypto.dh;

import java.security.SecureRandom;

public class ParametersWithRandom implements com.jetbrains.crypto.impl.base.core.params.CipherParameters
{
    private SecureRandom random;
    private com.jetbrains.crypto.impl.base.core.params.CipherParameters delegate;
    /**
     * Shared across all instances. The static block replaces it with an empty string only when it
     * is already non-null at class initialization.
     */
    private static String tag;

    static {
        if(getTag() != null) {
            setTag("");
        }

    }

    public SecureRandom getRandom() {
        return this.random;
    }

    public com.jetbrains.crypto.impl.base.core.params.CipherParameters getDelegate() {
        return this.delegate;
    }

    public com.jetbrains.crypto.impl.base.core.params.CipherParameters getParameters() {
        return getDelegate();
    }


    public static void setTag(String value) {
        tag = value;
    }

    public static String getTag() {
        return tag;
    }
}
