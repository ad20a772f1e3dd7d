package app.ui.table;

import app.collections.Converter;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

final class IntSliderBinding
  extends SliderBinding {

  /**
   * Integer values map one to one onto slider ticks, so no scale is needed.
   */
  final int minimum;
  final int maximum;

  final Converter formatter;

  private final SliderEditor editor;

  public IntSliderBinding(final SliderEditor editor,
                          final IntSliderSpec spec) {
    super(editor);
    this.editor  = editor;

    final Number min  = (Number)spec.getAttribute(IntSliderSpec.MINIMUM );
    final Number max  = (Number)spec.getAttribute(IntSliderSpec.MAXIMUM );

    minimum = min.intValue();
    maximum = max.intValue();

    formatter = new IntegerFormat(minimum, maximum);
  }

  public IntSliderBinding(final SliderEditor editor,
                          final int min,
                          final int max) {
    super(editor);
    this.editor  = editor;

    minimum = min;
    maximum = max;
    formatter = new IntegerFormat(minimum, maximum);
  }

  Converter getFormatter() {
    return formatter;
  }

  void setSliderValue(final Number number) {
    if(number == null) {
      throw new IllegalArgumentException("Item value may not be null.");
    }

    editor.getSliderListener().setEnabled(false);
    // intValue truncates toward zero, so 2.9 selects tick 2.
    editor.getSlider().setValue(number.intValue());
    editor.getSliderListener().setEnabled(true);
  }

  // read value from slider
  @Override
  Number readSlider() {
    final int intValue = editor.getSlider().getValue();
    return new Integer(intValue);
  }

  // read value from field
  @Override
  Number readField() {
    // No null values, use the slider value
    final int intValue = editor.getSlider().getValue();

    try {
      // Try to read the new value entered by the user.
      final Integer item =
        (Integer)formatter.parse(
        editor.getField().getText(),
        Integer.class);

      if(item != null) {
        // Set the field to the formatted value.
        editor.getField().setText(
          formatter.format(item , Integer.class));
      }
      // Nothing was read, fall back to the slider value.
      else {
        editor.getField().setText(
          formatter.format(
            new Integer(intValue) , Integer.class));
      }
      // Empty text gives null, so the slider value stands in and the field is rewritten to match.
      return item != null ? item : new Integer(intValue);
    }
    // If the user entered garbage, reset the field
    // to the value in the slider.
    catch(NumberFormatException ex) {
      editor.getField().setText(
        formatter.format(
          new Integer(intValue) , Integer.class));
    }
    return new Integer(intValue);
  }

  // initialize dialog
  @Override
  void initialize(final Number number) {
    // Set up the field
    final IntegerDocument document = new IntegerDocument();
    if(Boolean.TRUE.equals(
      editor.item.getAttribute(IntSliderSpec.STRICT))) {
      document.setStrict(true);
    }
    editor.getField().setDocument(document);

    // Set up the min value label
    final JLabel minLabel = new JLabel(formatMinLabel(),
                                       SwingConstants.RIGHT);
    minLabel.setFont       (minLabel.getFont().deriveFont(SliderEditor.getLabelFontSize()));
    minLabel.setAlignmentX (JLabel.RIGHT_ALIGNMENT);

    // Set up the max value label
    final JLabel maxLabel = new JLabel(formatMaxLabel(),
                                       SwingConstants.LEFT);
    maxLabel.setHorizontalAlignment(JLabel.LEFT);
    maxLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
    maxLabel.setFont    (minLabel.getFont());

    final Hashtable<Integer, JLabel> labelTable =
      new Hashtable<>(5);
    labelTable.put(new Integer(minimum), minLabel);
    // When minimum equals maximum, the max label replaces the min label under the same key.
    labelTable.put(new Integer(maximum), maxLabel);

    // The range is set before the value so setSliderValue is not clamped to the slider's previous
    // range.
    editor.getSlider().setMinimum(minimum);
    editor.getSlider().setMaximum(maximum);
    editor.getSlider().setLabelTable(labelTable);

    setSliderValue(number);
    updateField(number);
  }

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

    return formatter.format(new Integer(minimum), Integer.class);
  }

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

    return formatter.format(new Integer(maximum), Integer.class);
  }

}
