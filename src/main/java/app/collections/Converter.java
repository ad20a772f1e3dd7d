package app.collections;

/**
 * Interface for converting Objects to/from String.
 */
public interface Converter
{
  /**
   * Convert a String into an Object.
   * @throws IllegalArgumentException on malformed input.
   */
  public Object fromText(String text, Class expectedType)
    throws IllegalArgumentException;

  /**
   * Convert an Object into a String.
   * @throws IllegalArgumentException if the object is not an instance of the
   * expected class.
   */
  public String toText(Object obj, Class expectedType)
    throws IllegalArgumentException;

  default Object parse(String text, Class expectedType) { return fromText(text, expectedType); }

  default String format(Object obj, Class expectedType) { return toText(obj, expectedType); }

  default String convertToString(Object obj, Class expectedType) { return toText(obj, expectedType); }
}
