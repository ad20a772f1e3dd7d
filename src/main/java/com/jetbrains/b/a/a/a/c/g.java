/*
 * Privileged lookup of one named property. If j's thread-local holds a map, the value comes from
 * that map, otherwise from the system properties. When b_2's flag is false it returns the map
 * itself.
 */
package com.jetbrains.b.a.a.a.c;

import app.util.AppException;

import java.security.PrivilegedAction;
import java.util.Map;

final class g implements PrivilegedAction
{
  @Override
  public Object run() {
    boolean flag = b_2.b();
    final Map resources = (Map) j.a_3.get();
    if (!flag) return resources;
    // A null map, meaning nothing was set for this thread, falls back to System.getProperty.
    return (resources == null) ? System.getProperty(val$propertyName) : resources.get(val$propertyName);
  }
g(String name)
    {
        this.val$propertyName = name;
    }
  
    /**
     * Name of the property looked up by run.
     */
    final String val$propertyName;private static AppException a(AppException ae) {return ae;}
}
