package com.jetbrains.vendor.shaded.crypto.lib.core;

/**
 * Stand-in for the shaded crypto library's asymmetric block cipher type.
 * Nothing calls through it, so it declares no member.
 */
public interface AsymmetricCipher {
}
