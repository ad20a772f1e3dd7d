/*
 * Renders table cells through one shared CellRenderer, turning each value into text with a
 * converter and styling the cell from a Condition. A masked condition shows empty text and, when
 * unselected, a theme background. The cell is enabled only while the condition's boolean value is
 * true. setEditor must be called before rendering, because the editor is read on every call.
 */
package app.ui.table;

import app.collections.Converter;
import app.table.HashedNode;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class TableCellDelegateRenderer implements TableCellRenderer,DisplayProvider {
  
  private CellRenderer delegate=new CellRenderer();
  private app.collections.Converter formatter=new NullFormatter();
  private Condition editor;
  
  public TableCellDelegateRenderer() {
  }

  public Condition getEditor() {
    return editor;
  }
  
  public void setEditor(Condition t) {
    editor=t;
  }

  public Condition getCondition() { return getEditor(); }

  public void setCondition(Condition c) { setEditor(c); }

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,int column) {

    boolean masked=editor.isMasked();
    String valueText=formatValue(value);
    // The same delegate is configured and returned for every cell, so each property that can vary
    // is set again on each call.
    this.delegate.getTableCellRendererComponent(table,
                                                masked?"":valueText,
                                                isSelected,
                                                hasFocus,
                                                row,column);
    // Whitespace-only text gets no tooltip. When Attributes.active is set, the tooltip is cleared
    // again.
    if (valueText.trim().length()>0) {
      delegate.setToolTipText(valueText);
      if (Attributes.active) {
        delegate.setToolTipText(null);
      }
    }
    else {
      delegate.setToolTipText(null);
    }
    if (!isSelected) {
      delegate.setBackground(masked?ThemeUtil.defaultBackground():table.getBackground());
    }
    delegate.setEnabled(editor.getBooleanValue());

    return delegate;
  }
  
  private String formatValue(Object value) {
    Converter formatter=this.formatter;
    // A null value is converted with Object as its class, which is loaded once through ThemeUtil
    // and then cached in ThemeUtil.objectClass.
    return formatter.toText(value,(value!=null)?value.getClass():ThemeUtil.objectClass==null?(ThemeUtil.objectClass=ThemeUtil.loadClass("java.lang.Object")):ThemeUtil.objectClass);
  }
  
  private static final long keySeed =
   HashedNode.join(5983003523490376802L,-1489007446645455992L,null).next(226864206066855L);
}
