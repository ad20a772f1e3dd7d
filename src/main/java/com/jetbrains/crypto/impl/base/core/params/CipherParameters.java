package com.jetbrains.crypto.impl.base.core.params;

/**
 * Marker for anything handed to a cipher's init: keys and their wrappers.
 */
public interface CipherParameters {
}
