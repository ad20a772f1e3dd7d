package app.ui.table;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Edits a number item with a slider and a text field that follow each other through a
 * SliderBinding (an IntSliderBinding for an IntSliderSpec, else a DoubleSliderBinding); a change
 * on either side is written to the item. Labels may give the end texts (LabelKeys), which are
 * translated.
 */
class SliderEditor {
	final Attributes item;
	private final ComponentFactory translator;
	private final Map labels;
	private final JSlider slider = new JSlider();
	private final JTextField field = new JTextField(6);
	private final Relay sliderListener = new Relay(false), fieldListener = new Relay(true);
	private final SliderBinding binding;

	SliderEditor(SliderSpec item, ComponentFactory translator, Map labels){
		this.item = item;
		this.translator = translator;
		this.labels = labels;
		binding = item instanceof IntSliderSpec ? new IntSliderBinding(this, (IntSliderSpec)item) : new DoubleSliderBinding(this, item);
		binding.initialize((Number)item.read());
		slider.setPaintLabels(true);
		slider.addChangeListener(sliderListener);
		field.addActionListener(fieldListener);
		field.addFocusListener(fieldListener);
	}

	/** The item's SliderSpec.LOCALE, or the default locale. */
	static Locale getLocale(Attributes item){
		Object locale = item.get(SliderSpec.LOCALE);
		return locale instanceof Locale ? (Locale)locale : Locale.getDefault();
	}

	static float getLabelFontSize(){
		return 10f;
	}

	JComponent getComponent(){
		JPanel panel = new JPanel(new BorderLayout(4, 0));
		panel.add(slider, BorderLayout.CENTER);
		panel.add(field, BorderLayout.EAST);
		return panel;
	}

	JSlider getSlider(){
		return slider;
	}

	JTextField getField(){
		return field;
	}

	Relay getSliderListener(){
		return sliderListener;
	}

	Relay getFieldListener(){
		return fieldListener;
	}

	Map getLabels(){
		return labels;
	}

	String translate(String text){
		return translator != null ? translator.getString(text) : text;
	}

	void commitValue(Number value){
		item.write(value);
	}

	void setValueUndefined(boolean undefined){
		item.setHidden(undefined);
	}

	/** Hands a change of the slider, or an entry in the field, to the binding while enabled. */
	final class Relay implements ChangeListener, ActionListener, FocusListener {
		private final boolean fromField;
		private boolean enabled = true;

		Relay(boolean fromField){
			this.fromField = fromField;
		}

		void setEnabled(boolean enabled){
			this.enabled = enabled;
		}

		public void stateChanged(ChangeEvent e){
			changed();
		}

		public void actionPerformed(ActionEvent e){
			changed();
		}

		public void focusGained(FocusEvent e){
		}

		public void focusLost(FocusEvent e){
			changed();
		}

		private void changed(){
			if(enabled){
				binding.handleChange(fromField ? binding.readField() : binding.readSlider(), (byte)(fromField ? 1 : 0));
			}
		}
	}
}
