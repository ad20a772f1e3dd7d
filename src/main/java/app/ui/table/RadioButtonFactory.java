/*
 * Builds the radio button for one choice value of a described property. It labels the button with
 * a translated string, an empty label, or the default converter's text.
 */
package app.ui.table;

import app.collections.Converter;
import app.collections.TypeConverters;

import javax.swing.JRadioButton;

class RadioButtonFactory implements ButtonFactory {

  // --- Fields ---

  private ComponentFactory translator;
  private Converter formatter;
  private final String prefix;
  private final PanelBuilder panelBuilder;


  // --- Constructor ---

  public RadioButtonFactory(PanelBuilder panelBuilder, ComponentFactory translator) {
    this.panelBuilder = panelBuilder;
    this.translator = translator;
    this.formatter = TypeConverters.getDefault();
    Object pckgName = panelBuilder.descriptor.getValue(Attributes.PACKAGE);
    // The key prefix is "package.name.VALUE.", or "name.VALUE." without a package. For example,
    // package "p", name "Mode" and item RED give the key "p.Mode.VALUE.RED".
    this.prefix = (pckgName != null ? pckgName.toString() + "." : "") +
        panelBuilder.descriptor.getName() + ".VALUE.";
  }


  // --- ButtonFactory method ---

  public JRadioButton createButton(Object item) {
    // When Attributes.debug is true, neither early return fires, so the label always comes from
    // the converter text at the end.
    boolean flag = Attributes.debug;
    String text;
    if (item == Attributes.EMPTY) {
      text = "";
      if (!flag) {
        return new JRadioButton(text);
      }
    }
    if (item != null && translator != null) {
      text = translator.getString(prefix + item.toString());
      if (!flag) {
        return new JRadioButton(text);
      }
    }
    // A null item is formatted as type Object, because it has no class of its own.
    text = formatter.toText(item, item != null ? item.getClass() : Object.class);
    return new JRadioButton(text);
  }

}
