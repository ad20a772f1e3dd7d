package app.ui.table;

import javax.swing.JComponent;

/**
 * A decimal item edited with a slider and a text field, between MINIMUM and MAXIMUM, with PRECISION
 * decimal places on the slider. STRICT limits typing to number characters; LOCALE gives the
 * decimal separator.
 */
public class SliderSpec extends Attributes {
	public static final String MINIMUM = "SliderSpec.MINIMUM", MAXIMUM = "SliderSpec.MAXIMUM",
		PRECISION = "SliderSpec.PRECISION", STRICT = "SliderSpec.STRICT", LOCALE = "SliderSpec.LOCALE";

	public SliderSpec(String name, double value, double min, double max, int precision){
		this(name, Double.valueOf(value), Double.valueOf(min), Double.valueOf(max));
		set(PRECISION, Integer.valueOf(precision));
	}

	SliderSpec(String name, Number value, Number min, Number max){
		super(name, value);
		set(MINIMUM, min).set(MAXIMUM, max);
	}

	JComponent createField(ComponentFactory factory){
		return new SliderEditor(this, factory, null).getComponent();
	}
}
