package app.ui.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class SliderBindingTest {
	static void enter(JTextField field, String text){
		field.setText(text);
		field.postActionEvent();
	}

	static void enter(SliderEditor editor, String text){
		enter(editor.getField(), text);
	}

	@Test
	void intSliderAndFieldFollowEachOther(){
		IntSliderSpec spec = new IntSliderSpec("n", 5, 0, 10);
		Condition editor = new TableEditor(null, null).createEditor(spec);
		JPanel panel = (JPanel)editor.createComponent();
		assertSame(editor, panel.getClientProperty("DefaultEditorFactory.editor"));
		JSlider slider = (JSlider)panel.getComponent(0);
		JTextField field = (JTextField)panel.getComponent(1);
		assertEquals("5", field.getText());
		slider.setValue(8);
		assertEquals("8", field.getText());
		assertEquals(8, spec.read());
		enter(field, "42");
		assertEquals(10, slider.getValue());
		assertEquals("10", field.getText());
		assertEquals(10, spec.read());
		enter(field, "4x");
		assertEquals("10", field.getText());
		assertEquals(10, spec.read());
	}

	@Test
	void doubleSliderAndFieldFollowEachOther(){
		SliderSpec spec = new SliderSpec("d", 1.5, 0, 5, 1);
		spec.set(SliderSpec.LOCALE, Locale.GERMANY);
		SliderEditor editor = new SliderEditor(spec, null, null);
		assertEquals("1,5", editor.getField().getText());
		assertEquals(15, editor.getSlider().getValue());
		enter(editor, "2,26");
		assertEquals(2.26, spec.read());
		assertEquals(23, editor.getSlider().getValue());
		enter(editor, "-9");
		assertEquals(0.0, spec.read());
		assertEquals("0,0", editor.getField().getText());
		editor.getSlider().setValue(30);
		assertEquals(3.0, spec.read());
		assertEquals("3,0", editor.getField().getText());
		enter(editor, "1,2,3");
		assertEquals("3,0", editor.getField().getText());
		assertEquals(3.0, spec.read());
	}

	@Test
	void strictFieldTakesOnlyNumberCharacters(){
		IntSliderSpec spec = new IntSliderSpec("n", 5, 0, 10);
		spec.set(SliderSpec.STRICT, Boolean.TRUE);
		JTextField field = new SliderEditor(spec, null, null).getField();
		field.setText("7a");
		assertEquals("", field.getText());
		field.setText("-7");
		assertEquals("-7", field.getText());
	}
}
