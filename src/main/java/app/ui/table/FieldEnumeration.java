/*
 * Enumerates the first, second and third members of a FieldSet in that order; after three calls
 * hasMoreElements is false and nextElement returns null.
 */
package app.ui.table;

import java.util.Enumeration;

class FieldEnumeration implements Enumeration {

  int index;
  private final FieldSet fieldSet;


  FieldEnumeration(final FieldSet fieldSet) {
    this.fieldSet = fieldSet;
    index = 0;
  }

  public boolean hasMoreElements() {
    return (index < 3);
  }

  public Object nextElement() {
    switch(index) {
      case 0:
        index++;
        return fieldSet.first;

      case 1:
        index++;
        return fieldSet.second;

      case 2:
        index++;
        return fieldSet.third;

      default:
        return null;
    }
  }

}
