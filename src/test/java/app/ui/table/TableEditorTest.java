package app.ui.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TableEditorTest {
	final ComboItem side = new ComboItem("side", "top", new Object[]{"top", "left"});
	final Attributes title = new Attributes("title", "abc");
	final Attributes count = new Attributes("count", Integer.valueOf(3));
	final EditContext icon = new EditContext("icon", null, new ArrayList());

	JTable table(Map options){
		TableEditor editor = new TableEditor(null, options);
		editor.addItem(side);
		editor.addItem(title);
		editor.addItem(count);
		icon.set("IconOptionItem.ALLOW_BROWSE", Boolean.FALSE);
		editor.addItem(icon);
		return TableEditor.getTable(editor);
	}

	@Test
	void eachItemIsEditedByItsOwnEditor(){
		JTable t = table(null);
		assertTrue(t.editCellAt(0, 2));
		JComboBox combo = (JComboBox)t.getEditorComponent();
		combo.setSelectedItem("left");
		assertFalse(t.isEditing(), "a pick ends the edit");
		assertEquals("left", side.read());

		assertTrue(t.editCellAt(2, 2));
		JTextField field = (JTextField)t.getEditorComponent();
		assertEquals("3", field.getText());
		field.setText("7");
		t.getCellEditor().stopCellEditing();
		assertEquals(Integer.valueOf(7), count.read());
		t.editCellAt(2, 2);
		((JTextField)t.getEditorComponent()).setText("seven");
		t.getCellEditor().stopCellEditing();
		assertEquals(Integer.valueOf(7), count.read(), "text that is no number is refused");
	}

	@Test
	void comboTakesTheCurrentOptionsOfItsItem(){
		JTable t = table(null);
		side.setOptions(new Object[]{"top", "left", "right"});
		t.editCellAt(0, 2);
		assertEquals(3, ((JComboBox)t.getEditorComponent()).getItemCount());
	}

	@Test
	void browseItemTakesThePickedIcon() throws Exception{
		JTable t = table(null);
		assertTrue(t.editCellAt(3, 2));
		SwingUtilities.invokeAndWait(() -> {});
		BrowseCellEditor browse = (BrowseCellEditor)((DelegatingCellEditor)t.getCellEditor()).currentEditor;
		assertTrue(browse.stopCellEditing(), "no icons and no browsing show no menu, so editing can end");
		IconSource picked = new IconSource(null, new java.net.URL("file:/a.png"));
		browse.applyMenuValue(null, picked);
		assertEquals(picked, icon.read());
		assertFalse(t.isEditing());
	}

	@Test
	void iconCellShowsThePickedImage(){
		JTable t = table(null);
		Image image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		icon.write(new IconSource(image, null));
		JLabel cell = (JLabel)t.prepareRenderer(t.getCellRenderer(3, 2), 3, 2);
		assertSame(image, ((ImageIcon)cell.getIcon()).getImage());
		assertEquals("", cell.getText());
		icon.write(new IconSource(null, null));
		assertNull(((JLabel)t.prepareRenderer(t.getCellRenderer(3, 2), 3, 2)).getIcon());
	}

	@Test
	void textIsSelectedOnFocusWhenTheOptionSaysSo(){
		JTable t = table(Collections.singletonMap("ItemEditor.selectTextOnFocusGained", Boolean.TRUE));
		t.editCellAt(1, 2);
		assertEquals("abc", ((JTextField)t.getEditorComponent()).getSelectedText());

		t = table(null);
		t.editCellAt(1, 2);
		assertNull(((JTextField)t.getEditorComponent()).getSelectedText());
		t.getCellEditor().cancelCellEditing();
		title.set("ItemEditor.selectTextOnFocusGained", Boolean.TRUE);
		t.editCellAt(1, 2);
		assertEquals("abc", ((JTextField)t.getEditorComponent()).getSelectedText());
	}

	@Test
	void disabledItemIsNotEdited(){
		JTable t = table(null);
		title.setOn(false);
		assertFalse(t.editCellAt(1, 2));
	}

	@Test
	void editorOfNoMatchingItemLeavesAPlaceholder(){
		DelegatingCellEditor editor = new DelegatingCellEditor(null);
		Attributes unknown = new Attributes("unknown", "x");
		EditableItem row = new EditableItem(unknown, new TableEditor(null, null).createEditor(unknown));
		assertNull(editor.getTableCellEditorComponent(new JTable(), row, false, 0, 2));
		assertNull(editor.getCellEditorValue());
		assertTrue(editor.stopCellEditing());
		editor.cancelCellEditing();
	}
}
