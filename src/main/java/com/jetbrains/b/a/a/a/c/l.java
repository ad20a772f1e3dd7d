/*
 * Marker interface with no members, so implementing it adds nothing.
 */
package com.jetbrains.b.a.a.a.c;

public interface l {
  
}
