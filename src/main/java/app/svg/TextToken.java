package app.svg;

/**
 * The constructor is private, so only this class creates instances. toString returns the wrapped
 * text.
 */
final class TextToken {

  // --- Fields ---

  private final String text;

  
  // --- Private constructor ---

  private TextToken(String text) {
    this.text = text;
  }


  // --- String method ---

  public String toString() {
    return text;
  }

}
