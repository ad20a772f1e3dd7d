package app.table;

import javax.swing.CellEditor;
import javax.swing.JComponent;

/**
 * Cell editor that supplies the component for editing a value inside a Bounds region.
 */
public interface NodeCellEditor extends CellEditor {
    JComponent getNodeCellEditorComponent(
        GraphView ctx,
        Bounds region,
        Object valueToEdit,
        boolean isSelected);
}
