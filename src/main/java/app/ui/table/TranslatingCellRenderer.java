/*
 * Renders table cells and list items through two reused delegate renderers. Before rendering, each
 * value's text is translated through a string lookup keyed by prefix plus value, and the results
 * are cached per key. The same condition object drives the enabled state of both delegates, though
 * Attributes.debug forces them enabled.
 */
package app.ui.table;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

final class TranslatingCellRenderer
  implements ListCellRenderer, TableCellRenderer, DisplayProvider
{

  // --- Fields ---

  private ComponentFactory translator;
  private final CellRenderer tableRenderer;
  private final ListRenderer listRenderer;
  private final Map cache;
  private final String prefix;
  private Condition condition;

  
  // --- Constructor ---

  public TranslatingCellRenderer(Attributes flags, ComponentFactory translator) {
    this.translator = translator;
    tableRenderer = new CellRenderer();
    listRenderer = new ListRenderer();
    cache = new HashMap();
    // Keys take the form "label.VALUE.value", so a label name "Color" and value RED look up
    // "Color.VALUE.RED".
    prefix = Labels.getName(flags) + ".VALUE.";
  }


  // --- Renderer methods ---

  public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int column)
  {
    if (value != null && translator != null) {
      value = translate(value.toString());
    }
    tableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // The same component is returned for every cell, so its enabled state is set on each call
    // rather than left over from an earlier cell.
    if (condition != null) {
      tableRenderer.setEnabled(condition.isMet());
      if (Attributes.debug) {
        tableRenderer.setEnabled(true);
      }
    } else {
      tableRenderer.setEnabled(true);
    }
    return tableRenderer;
  }

  public Component getListCellRendererComponent(JList list, Object value,
    int index, boolean isSelected, boolean hasFocus)
  {
    if (value != null && translator != null) {
      value = translate(value.toString());
    }
    listRenderer.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
    if (condition != null) {
      listRenderer.setEnabled(condition.isMet());
      if (Attributes.debug) {
        listRenderer.setEnabled(true);
      }
    } else {
      listRenderer.setEnabled(true);
    }
    return listRenderer;
  }


  // --- Private methods ---

  private String translate(String value) {
    boolean flag = Attributes.debug;
    String key = prefix + value;
    // A cache hit skips the translator entirely; entries are only added, never removed, so a key
    // is looked up at most once outside debug mode.
    String text = (String) cache.get(key);
    if (text == null) {
      if (translator != null) {
        text = translator.getString(key);
        if (text != null) {
          // a lookup that only echoes the key has no translation
          if (text.equals(key)) {
            text = value;
          }
          cache.put(key, text);
          if (!flag) {
            return text;
          }
        }
        // A null lookup caches the raw value so that the missing key is not asked for again. In
        // debug mode this line also replaces any translation just cached, so the raw value is what
        // gets returned.
        cache.put(key, value);
        if (!flag) {
          return value;
        }
      }
      // Reached in debug mode or without a translator; the value is returned untranslated.
      text = value;
    }
    return text;
  }


  // --- DisplayProvider method ---

  public void setCondition(Condition condition) {
    this.condition = condition;
    // The condition is passed on to each delegate that also implements DisplayProvider.
    if (listRenderer instanceof DisplayProvider) {
      ((DisplayProvider) listRenderer).setCondition(condition);
    }
    if (tableRenderer instanceof DisplayProvider) {
      ((DisplayProvider) tableRenderer).setCondition(condition);
    }
  }

  public Condition getCondition() {
    return condition;
  }

}
