package app.collections;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Converts values to and from text: strings, characters, classes, enums, and every type with a
 * static valueOf(String) or a String constructor (numbers, booleans, URLs, ...).
 */
public class TypeConverters implements Converter
{
  private static final TypeConverters INSTANCE = new TypeConverters();

  public static TypeConverters getInstance() { return INSTANCE; }

  public static Converter getDefault() { return INSTANCE; }

  public static Converter defaults() { return INSTANCE; }

  /**
   * Returns the converter for the type, or null if its values cannot be read from text.
   */
  public Converter getConverter(Class type)
  {
    return type == String.class || type == Character.class || type == Class.class || type.isEnum()
      || reader(type) != null ? this : null;
  }

  public Object convert(String text, Class type) { return fromText(text, type); }

  public String objectToString(Object obj, Class type) { return toText(obj, type); }

  public String toText(Object obj, Class expectedType)
  {
    if (obj == null) {
      return "";
    }
    if (expectedType != null && !expectedType.isInstance(obj)) {
      throw new IllegalArgumentException(obj + " is not a " + expectedType.getName());
    }
    return obj instanceof Class ? ((Class)obj).getName()
      : obj instanceof Enum ? ((Enum)obj).name() : obj.toString();
  }

  public Object fromText(String text, Class expectedType)
  {
    if (text == null || expectedType == String.class || expectedType == Object.class) {
      return text;
    }
    try {
      if (expectedType == Character.class) {
        if (text.length() != 1) {
          throw new IllegalArgumentException("not a character: " + text);
        }
        return Character.valueOf(text.charAt(0));
      }
      if (expectedType == Class.class) {
        return Class.forName(text);
      }
      if (expectedType.isEnum()) {
        return Enum.valueOf(expectedType, text);
      }
      Object reader = reader(expectedType);
      if (reader instanceof Method) {
        return ((Method)reader).invoke(null, text);
      }
      if (reader instanceof Constructor) {
        return ((Constructor)reader).newInstance(text);
      }
    } catch (InvocationTargetException ex) {
      Throwable cause = ex.getCause();
      throw cause instanceof IllegalArgumentException ? (IllegalArgumentException)cause
        : new IllegalArgumentException(String.valueOf(cause));
    } catch (ReflectiveOperationException ex) {
      throw new IllegalArgumentException(ex.toString());
    }
    throw new IllegalArgumentException("no conversion from text to " + expectedType.getName());
  }

  private static Object reader(Class type)
  {
    try {
      Method m = type.getMethod("valueOf", String.class);
      if (Modifier.isStatic(m.getModifiers()) && type.isAssignableFrom(m.getReturnType())) {
        return m;
      }
    } catch (NoSuchMethodException ex) {
    }
    try {
      return type.getConstructor(String.class);
    } catch (NoSuchMethodException ex) {
      return null;
    }
  }
}
