/*
 * Converts between numbers and locale-styled decimal text, clamping parsed values into a fixed
 * range. Formatting takes the value's toString and swaps each '.' for the locale's decimal
 * separator. Parsing swaps the separator back, reads the text as a BigDecimal, pins it to the
 * bounds and returns a Double. The Converter pair toText/fromText and the typed
 * formatValue/parseValue helpers all route to format and parse.
 */
package app.ui.table;

import app.collections.Converter;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class BoundedDecimalFormat
  implements Converter {

  /**
   * Exact BigDecimal images of the most negative and most positive finite double, which together
   * span every value a Double result can hold.
   */
  static final BigDecimal lowestValue =
    new BigDecimal(-Double.MAX_VALUE);
  static final BigDecimal highestValue =
    new BigDecimal(Double.MAX_VALUE);

  private final BigDecimal lowerBound;
  private final BigDecimal upperBound;
  private final char decimalSeparator;

  BoundedDecimalFormat (final Locale locale,
                        final double lower,
                        final double upper) {
    this(locale,
         new BigDecimal(lower),
         new BigDecimal(upper));
  }

  BoundedDecimalFormat (final Locale locale,
                        final BigDecimal lower,
                        final BigDecimal upper) {
    final DecimalFormatSymbols symbols =
      new DecimalFormatSymbols(locale);
      decimalSeparator = symbols.getDecimalSeparator();
    lowerBound = lower;
    upperBound = upper;
  }

  //############################################################
  //# Formatting
  //############################################################
  public String toText(final Object value, final Class type) { return format(value, type); }

  public Object fromText(final String text, final Class type) { return parse(text, type); }

  public String formatValue(final Double value) {
    return format(value, Double.class);
  }

  public String format(final Object value, final Class type) {
    if(value != null) {
      // Example: with a comma separator, 2.5 becomes "2,5", and a Double in exponent form such as
      // 1.0E10 becomes "1,0E10".
      return value.toString().replace('.', decimalSeparator);
    }
    return null;
  }

  //############################################################
  //# Parsing
  //############################################################
  public Double parseValue(final String text) {
    return (Double)parse(text, Double.class);
  }

  public Object parse(final String text, final Class type) {
    if((text != null) && (text.length() != 0)) {
      // Malformed text makes the BigDecimal constructor throw NumberFormatException, which is left
      // to the caller, while null or empty text yields null instead.
      BigDecimal value =
        new BigDecimal(text.replace(decimalSeparator, '.'));

      // Check upper bound
      if(value.compareTo(upperBound) > 0) {
        value = upperBound;
      }

      // Check lower bound
      if(value.compareTo(lowerBound) < 0) {
        value = lowerBound;
      }

      // Example with bounds 0 and 10 and a comma separator: "12,5" reads as 12.5, exceeds the
      // upper bound and comes back as 10.0.
      return new Double(value.doubleValue());
    }
    else {
      return null;
    }
  }
}
