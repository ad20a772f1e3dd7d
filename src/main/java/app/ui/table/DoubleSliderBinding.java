/*
 * Drives an integer JSlider and a text field for one decimal value by scaling. A value is
 * multiplied by scale and rounded to get a slider position, and a position is divided by scale to
 * get the value back. The range and precision come from a SliderSpec or are given directly. The
 * BoundedDecimalFormat built from them both formats the field and clamps what the user types.
 * initialize must run first, since it installs the field document, the slider range and the end
 * labels before placing the first value.
 */
package app.ui.table;

import app.collections.Converter;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

final class DoubleSliderBinding
  extends SliderBinding {

  final double minimum;
  final double maximum;
  /**
   * Equals 10 raised to decimalPlaces in the spec constructor, so precision 2 gives 100; the other
   * constructor takes it as given.
   */
  long scale;
  final int decimalPlaces;

  Converter formatter;

  private final SliderEditor editor;

  public DoubleSliderBinding(final SliderEditor editor,
                             final SliderSpec spec) {
    super(editor);
    this.editor  = editor;

    final Number min  = (Number)spec.getAttribute(SliderSpec.MINIMUM  );
    final Number max  = (Number)spec.getAttribute(SliderSpec.MAXIMUM  );
    final Number prec = (Number)spec.getAttribute(SliderSpec.PRECISION);

    minimum = min.doubleValue();
    maximum = max.doubleValue();
    decimalPlaces = prec.intValue();

    long scaleTemp = 1;
    for(int i = 0; i < decimalPlaces; i++) {
      scaleTemp *= 10;
    }
    scale = scaleTemp;

    formatter =
      new BoundedDecimalFormat(SliderEditor.getLocale(spec),minimum,maximum);
  }

  public DoubleSliderBinding(final SliderEditor editor,
                             final double min,
                             final double max,
                             final long   scale) {
    super(editor);
    this.editor  = editor;
    minimum = min;
    maximum = max;
    this.scale = scale;
    // Precision is fixed at 1 here, independent of the supplied scale.
    decimalPlaces = 1;

    formatter =
      new BoundedDecimalFormat(SliderEditor.getLocale(editor.item),min,max);
  }

  Converter getFormatter () {
    return formatter;
  }

  void setSliderValue(final Number number) {
    if(number == null) {
      throw new IllegalArgumentException("Item value may not be null.");
    }

    // The slider listener is off while the position is set, so this programmatic change does not
    // come back as a user edit; for example, 1.234 with scale 100 becomes rint(123.4), position
    // 123.
    editor.getSliderListener().setEnabled(false);
    editor.getSlider().setValue(
      (int)Math.rint(number.doubleValue() * scale));
    editor.getSliderListener().setEnabled(true);
  }

  Number readSlider() {
    final double doubleValue = getClampedValue();
    return new Double(doubleValue);
  }

  Number readField() {
    // Computed before parsing so that the same slider value serves as the fallback for empty text
    // and for text that fails to parse.
    final double clampedValue = getClampedValue();
    try {
      // Try to read the new value entered by the user.

      final Double item =
        (Double)formatter.parse(
        editor.getField().getText(),
        Double.class);

      // Writing back the formatted value replaces what was typed with its normalized, clamped
      // form.
      if(item != null) {
        // Set the field to the formatted value.
        editor.getField().setText(
          formatter.format(item , Double.class));
      }
      // Nothing was read, fall back to the slider value.
      else {
        editor.getField().setText(
          formatter.format(
            new Double(clampedValue) , Double.class));
      }
      return item != null ? item : new Double(clampedValue);
    }
    catch(NumberFormatException ex) {
      editor.getField().setText(
        formatter.format(
          new Double(clampedValue) , Double.class));
      return new Double(clampedValue);
    }
  }

  void initialize(final Number number) {
    final FilteredDocument document = new FilteredDocument(SliderEditor.getLocale(editor.item));
    if(Boolean.TRUE.equals(editor.item.getAttribute(SliderSpec.STRICT))) {
      document.setStrict(true);
    }
    editor.getField().setDocument(document);

    // Set up the min value label
    final JLabel minLabel = new JLabel(formatMinLabel(),
                                       SwingConstants.RIGHT);

    minLabel.setFont    (minLabel.getFont().deriveFont(SliderEditor.getLabelFontSize()));
    minLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);

    // Set up the max value label
    final JLabel maxLabel = new JLabel(formatMaxLabel(),
                                       SwingConstants.LEFT);
    maxLabel.setHorizontalAlignment(JLabel.LEFT);
    maxLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
    maxLabel.setFont    (minLabel.getFont());

    // Example: minimum 0.5, maximum 2.0 and scale 100 give a slider range of 50 to 200, with the
    // two labels placed at those positions.
    final int minIValue = (int)Math.rint(minimum * (double)scale);
    final int maxIValue = (int)Math.rint(maximum * (double)scale);

    final Hashtable<Integer, JLabel> labelTable =
      new Hashtable<>(5);
    labelTable.put(new Integer(minIValue), minLabel);
    labelTable.put(new Integer(maxIValue), maxLabel);

    // The range is set before setSliderValue because the slider's model constrains any value to
    // its current minimum and maximum.
    editor.getSlider().setMinimum(minIValue);
    editor.getSlider().setMaximum(maxIValue);
    editor.getSlider().setLabelTable(labelTable);

    setSliderValue(number);
    updateField(number);
  }

  /**
   * Rounding the ends can widen the range, so the result is clamped: minimum 0.05 with scale 10
   * maps to rint(0.5), which is 0, and position 0 reads as 0.0, which is raised back to 0.05.
   */
  private double getClampedValue() {
    // Convert the slider position back to a decimal value
    double clampedValue = (double)editor.getSlider().getValue()/((double)scale);

    // Clamp it to the range
    if(clampedValue < minimum) {
      clampedValue = minimum;
    }
    else if(clampedValue > maximum) {
      clampedValue = maximum;
    }
    return clampedValue;
  }

  /**
   * An entry in the editor's label map wins over a String item attribute, and only when neither
   * exists is the formatted minimum shown; both given texts pass through translate.
   */
  private String formatMinLabel() {
    // Label given in the editor's label table?
    if((editor.getLabels() != null) &&
      (editor.getLabels().containsKey(LabelKeys.MIN_LABEL))) {
      final String text =
        (String)editor.getLabels().get(LabelKeys.MIN_LABEL);
      return editor.translate(text);
    }

    // Label given as item attribute?
    if(editor.item.getAttribute(LabelKeys.MIN_LABEL) instanceof String) {
      final String text =
        (String)editor.item.getAttribute(LabelKeys.MIN_LABEL);
      return editor.translate(text);
    }

    return formatter.format(new Double(minimum) , Double.class);
  }

  /**
   * Same lookup order as formatMinLabel, applied to the maximum end.
   */
  private String formatMaxLabel() {
    // Label given in the editor's label table?
    if((editor.getLabels() != null) &&
      (editor.getLabels().containsKey(LabelKeys.MAX_LABEL))) {
      final String text =
        (String)editor.getLabels().get(LabelKeys.MAX_LABEL);
      return editor.translate(text);
    }

    // Label given as item attribute?
    if(editor.item.getAttribute(LabelKeys.MAX_LABEL) instanceof String) {
      final String text =
        (String)editor.item.getAttribute(LabelKeys.MAX_LABEL);
      return editor.translate(text);
    }

    return formatter.format(new Double(maximum) , Double.class);
  }

}
