package app.ui.table;

import javax.swing.JComponent;

/**
 * An item whose value is one of its options. RENDERER may hold a ListCellRenderer and LISTENER an
 * ItemListener for its combo box.
 */
public class ComboItem extends Attributes {
	public static final String RENDERER = "ComboItem.RENDERER", LISTENER = "ComboItem.LISTENER";

	private Object[] options;

	public ComboItem(String name, Object value, Object[] options){
		super(name, value);
		this.options = options;
	}

	public Object[] getOptions(){
		return options;
	}

	public void setOptions(Object[] options){
		this.options = options;
	}

	JComponent createField(ComponentFactory factory){
		return ComboOwner.combo(new ComboOwner(this, factory));
	}
}
