package app.ui.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class TranslatingCellRendererTest {
	static JLabel render(JTable t, int row){
		return (JLabel)t.prepareRenderer(t.getCellRenderer(row, 2), row, 2);
	}

	@Test
	void valuesAreShownByTheirTextsAndGreyedWhileDisabled(){
		Properties texts = new Properties();
		texts.setProperty("layout.side.VALUE.top", "Top edge");
		ComboItem side = new ComboItem("side", "top", new Object[]{"top", "left"});
		side.set(Attributes.PACKAGE, "layout");
		TableEditor editor = new TableEditor(new PropertiesTextSource(texts), null);
		editor.addItem(side);
		JTable t = TableEditor.getTable(editor);

		assertEquals("Top edge", render(t, 0).getText());
		assertTrue(render(t, 0).isEnabled());
		side.setOn(false);
		assertFalse(render(t, 0).isEnabled());
		side.setOn(true);
		side.write("left");
		assertEquals("left", render(t, 0).getText(), "a value without a text shows as it is");
	}

	@Test
	void undefinedValueIsBlank(){
		Attributes title = new Attributes("title", "abc");
		TableEditor editor = new TableEditor(null, null);
		editor.addItem(title);
		JTable t = TableEditor.getTable(editor);
		assertEquals("abc", render(t, 0).getText());
		title.setHidden(true);
		assertEquals("", render(t, 0).getText());
	}
}
