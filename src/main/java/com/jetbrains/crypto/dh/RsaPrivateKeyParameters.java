/*
 * Specializes the validated key pair, forwarding every constructor argument unchanged to the
 * parent. The modulus becomes the checked secret value and the exponent the public value, which
 * `getPublicExponent` reads back. This class never assigns the other BigInteger fields, so their
 * getters return null. The static lookup table gets three zeroed slots at class initialization if
 * none is set.
 */
package com.jetbrains.crypto.dh;

import java.math.BigInteger;

public class RsaPrivateKeyParameters extends AsymmetricKeyParameter
{
    private BigInteger modulus;
    private BigInteger base;
    private BigInteger privateExponent;
    private BigInteger subgroupOrder;
    private BigInteger cofactor;
    private BigInteger checksum;
    private static int[] lookupTable;

    static {
        if(getLookupTable() == null) {
            setLookupTable(new int[3]);
        }

    }

    /**
     * The parent runs `modulus` through its secret-value checks, and `exponent` is subject to the
     * parent's parity check.
     */
    public RsaPrivateKeyParameters(boolean flag, int keyHigh, BigInteger modulus, BigInteger exponent, char keyMid, int keyLow) {
        super(flag, keyHigh, modulus, exponent, keyMid, keyLow);
    }

    public BigInteger getPublicExponent() {
        return getPublicKey();
    }

    public BigInteger getModulus() {
        return this.modulus;
    }

    public BigInteger getBase() {
        return this.base;
    }

    public BigInteger getPrivateExponent() {
        return this.privateExponent;
    }

    public BigInteger getSubgroupOrder() {
        return this.subgroupOrder;
    }

    public BigInteger getCofactor() {
        return this.cofactor;
    }

    public BigInteger getChecksum() {
        return this.checksum;
    }


    public static void setLookupTable(int[] table) {
        lookupTable = table;
    }

    public static int[] getLookupTable() {
        return lookupTable;
    }
}
