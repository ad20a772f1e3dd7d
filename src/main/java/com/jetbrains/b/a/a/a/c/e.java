/*
 * Iterable that redeclares iterator(), so implementers must return an Iterator<T>.
 */
package com.jetbrains.b.a.a.a.c;

import java.util.Iterator;

public interface e<T> extends Iterable<T>{
  public Iterator<T> iterator();
}
