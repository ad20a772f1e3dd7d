package app.ui.table;

/**
 * An integer item edited with a slider and a text field, between MINIMUM and MAXIMUM.
 */
public class IntSliderSpec extends SliderSpec {
	public IntSliderSpec(String name, int value, int min, int max){
		super(name, Integer.valueOf(value), Integer.valueOf(min), Integer.valueOf(max));
	}
}
