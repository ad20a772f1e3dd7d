package app.ui.table;

import app.table.Bounds;
import app.table.EdgeStyle;
import app.table.HashedNode;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A list and table cell renderer that renders NodeRealizer and EdgeRealizer
 * instances.
 */
public class RealizerCellRenderer implements ListCellRenderer, TableCellRenderer {

    /**
     * Both default renderers are created once and reused for every cell. They supply the selection
     * colors, and this class only replaces the text with an icon.
     */
    private final DefaultListCellRenderer defaultListRenderer;    
    private final DefaultTableCellRenderer defaultTableRenderer;
    private int cellWidth;
    private int cellHeight;    

    /**
     * Creates a new instance with a default cell size of 50x50.
     */
    public RealizerCellRenderer() {
        this(50, 50);
    }

    /**
     * Creates a new instance with the given cell size.
     * @param  cellWidth  the width of each rendered cell
     * @param  cellHeight the height of each rendered cell
     */
    public RealizerCellRenderer(int cellWidth, int cellHeight) {
        defaultListRenderer = new DefaultListCellRenderer();
        defaultTableRenderer = new DefaultTableCellRenderer();
        this.cellHeight = cellHeight;
        this.cellWidth = cellWidth;
    }

    /**
     * Returns the current width of each rendered cell.
     * @return the current cell width
     */
    public int getCellWidth() {
        return cellWidth;
    }

    /**
     * Sets the width of each rendered cell.
     * @param  cellWidth the new width of each rendered cell
     */
    public void setCellWidth(int cellWidth) {
        // The new width applies only to cells rendered after this call. The setter does not
        // repaint anything.
        this.cellWidth = cellWidth;
    }

    /**
     * Returns the current height of each rendered cell.
     * @return the current cell height
     */
    public int getCellHeight() {
        return cellHeight;
    }

    /**
     * Sets the height of each rendered cell.
     * @param  cellHeight the new height of each rendered cell
     */
    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    /**
     * Returns the shared list label with its text cleared and an icon of the current cell size.
     * Values other than Bounds or EdgeStyle throw IllegalArgumentException. A null value fails
     * with NullPointerException while the message is built.
     */
    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {

		JLabel renderer = (JLabel)defaultListRenderer.getListCellRendererComponent(list,
    		     										                           value,
			                                       			                       index, 
			                                       			                       isSelected, 
			                                       			                       cellHasFocus);

        // The default renderer has just set the text from the value, so it is cleared here to
        // leave only the icon.
        renderer.setText(null);
        if (value instanceof Bounds) {
            renderer.setIcon(createIcon((Bounds)value, cellWidth, cellHeight));
            renderer.setToolTipText(createTooltip((Bounds)value));
        } else if (value instanceof EdgeStyle) {
            renderer.setIcon(createIcon((EdgeStyle)value, cellWidth, cellHeight));
            renderer.setToolTipText(createTooltip((EdgeStyle)value));
        } else {
            throw new IllegalArgumentException("Can only handle NodeRealizers and EdgeRealizers! " + value.toString());
        }

        return renderer;
    }

    /**
     * Works like the list variant, but also sets the preferred size. The same rules apply to
     * unsupported and null values.
     */
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean cellHasFocus,
            int rowIndex,
            int columnIndex) {

		JLabel renderer = (JLabel)defaultTableRenderer.getTableCellRendererComponent(table,
    		     										                          value,
			                                       			                      isSelected,
			                                       			                      cellHasFocus,
			                                           			                  rowIndex, 
			                                   			    	                  columnIndex);

		renderer.setText(null);
        // The preferred size follows the current cell size, so size setters take effect on the
        // next render.
        renderer.setPreferredSize(new Dimension(cellWidth, cellHeight));
        if (value instanceof Bounds) {
            renderer.setIcon(createIcon((Bounds)value, cellWidth, cellHeight));
            renderer.setToolTipText(createTooltip((Bounds)value));
        } else if (value instanceof EdgeStyle) {
            renderer.setIcon(createIcon((EdgeStyle)value, cellWidth, cellHeight));
            renderer.setToolTipText(createTooltip((EdgeStyle)value));
        } else {
            throw new IllegalArgumentException("Can only handle NodeRealizers and EdgeRealizers! " + value.toString());
        }

		return renderer;
	}

    /**
     * These overridable hooks run on every render, so each painted cell gets a newly created icon
     * object.
     */
    protected Icon createIcon(Bounds bounds, int width, int height) {
        return new EditorIcon(bounds, width, height);
    }

    protected Icon createIcon(EdgeStyle edge, int width, int height) {
        return new ComponentIcon(edge, width, height);
    }

    /**
     * Returns the text that shall be displayed as tooltip for the given
     * node. The default implementation simply returns <code>null</code>.
     * @param node the node used to create the tooltip
     * @return <code>null</code> to use the default implementation
     */
    protected String createTooltip(Bounds node) {
        return null;
    }

    /**
     * Returns the text that shall be displayed as tooltip for the given
     * edge. The default implementation simply returns <code>null</code>.
     * @param edge the edge used to create the tooltip
     * @return <code>null</code> to use the default implementation
     */
    protected String createTooltip(EdgeStyle edge) {
        return null;
    }
    
    private static final long keySeed =
     HashedNode.join(5057430145273555242L, 2649482931827191137L, null).next(91519885712317L);
}
