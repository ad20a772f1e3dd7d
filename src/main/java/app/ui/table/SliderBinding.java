/*
 * Shared base for slider-and-field editors. Subclasses convert between the item's Number and the
 * slider position, and handleChange routes an edited value to the other control and commits it to
 * the editor.
 */
package app.ui.table;

import app.collections.Converter;

abstract class SliderBinding {

  private final SliderEditor editor;

  //##################################################################
  //# Constructor
  //##################################################################
  SliderBinding(final SliderEditor editor) {
    this.editor = editor;
  }

  //##################################################################
  //# Abstract Methods
  //##################################################################
  abstract void setSliderValue(Number number);

  abstract Number readField();

  abstract Number readSlider();

  abstract Converter getFormatter();

  abstract void initialize(Number value);

  //##################################################################
  //# Event Handlers
  //##################################################################
  void handleChange(final Number number, final byte readFrom) {
    // readFrom 0 means the slider moved, 1 means the field was edited, and any other code
    // refreshes both controls without committing.
    switch (readFrom) {
      case 0:
        updateField(number);
        // Commit only once the slider is no longer being dragged
        if (!editor.getSlider().getValueIsAdjusting()) {
          editor.commitValue(number);
          editor.setValueUndefined(false);
        }
        break;

      case 1:
        setSliderValue(number);
        editor.commitValue(number);
        editor.setValueUndefined(false);
        break;

      default:
        setSliderValue(number);
        updateField(number);
    }
  }

  /**
   * The field listener is off while the text is replaced, so the update is not read back as an
   * edit; a null formatted result clears the field.
   */
  void updateField(final Number number) {
    // Update the field from the item
    editor.getFieldListener().setEnabled(false);
    final String text = getFormatter().format(number, Number.class);

    editor.getField().setText(text != null ? text : "");
    editor.getFieldListener().setEnabled(true);
  }
}
