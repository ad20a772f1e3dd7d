package app.table;

import javax.swing.CellEditor;
import javax.swing.JComponent;

/**
 * Cell editor that supplies the component for editing a value inside a ShapeModel region.
 */
public interface NodeCellEditor extends CellEditor {
    JComponent getNodeCellEditorComponent(
        EditorContext ctx,
        ShapeModel region,
        Object valueToEdit,
        boolean isSelected);
}
