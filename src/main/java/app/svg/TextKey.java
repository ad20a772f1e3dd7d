/*
 * A rendering hint key with id 0 whose only accepted values are null and TextToken instances.
 */
package app.svg;

import java.awt.RenderingHints;

final class TextKey extends RenderingHints.Key {

  // --- Private constructor ---

  private TextKey() {
    super(0);
  }


  // --- Key method ---

  public boolean isCompatibleValue(Object obj) {
    return obj == null || obj instanceof TextToken;
  }

}
