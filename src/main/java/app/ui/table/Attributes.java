package app.ui.table;

import java.awt.BorderLayout;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An option item: a named value with a committed copy, an enabled and an undefined state, and
 * attributes by key. Changes of the value and the states are reported to the listeners.
 */
public class Attributes implements ObservableEditor {
	/** Attribute keys: the label text, the prefix of the item's resource keys, the help id. */
	public static final String TEXT = "Attributes.TEXT", PACKAGE = "Attributes.PACKAGE", HELP = "Attributes.HELP";

	/** The choice that stands for no value; it shows as a blank. */
	public static final Object EMPTY = new Object(){
		public String toString(){
			return "";
		}
	};

	static boolean flag, debug, active;

	private final String name;
	private final Map attributes = new HashMap();
	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
	private Object value, committed;
	private boolean on = true, hidden;

	public Attributes(String name, Object value){
		this.name = name;
		this.value = this.committed = value;
	}

	public String getName(){
		return name;
	}

	public Object get(Object key){
		return attributes.get(key);
	}

	public Object getAttribute(Object key){
		return get(key);
	}

	public Object getValue(Object key){
		return get(key);
	}

	/** Sets an attribute and returns this item. */
	public Attributes set(Object key, Object attribute){
		attributes.put(key, attribute);
		return this;
	}

	public Object read(){
		return value;
	}

	public void write(Object value){
		Object old = this.value;
		this.value = value;
		listeners.firePropertyChange("value", old, value);
	}

	/** Whether the item is enabled. */
	public boolean isOn(){
		return on;
	}

	public void setOn(boolean on){
		boolean old = this.on;
		this.on = on;
		listeners.firePropertyChange("enabled", old, on);
	}

	/** Whether the value is undefined. */
	public boolean isHidden(){
		return hidden;
	}

	public void setHidden(boolean hidden){
		boolean old = this.hidden;
		this.hidden = hidden;
		listeners.firePropertyChange("undefined", old, hidden);
	}

	/** Goes back to the committed value. */
	public void reset(){
		write(committed);
	}

	public void commit(){
		committed = value;
	}

	/** Builds the editor component of this item, with the label in front when there is one. */
	public JComponent build(ComponentFactory factory, String label){
		JComponent field = createField(factory);
		if(label == null || label.length() == 0){
			return field;
		}
		JPanel panel = new JPanel(new BorderLayout(4, 0));
		panel.add(new JLabel(label), BorderLayout.WEST);
		panel.add(field, BorderLayout.CENTER);
		return panel;
	}

	/** A text field that writes its text to the item on enter. */
	JComponent createField(ComponentFactory factory){
		final JTextField field = new JTextField(value != null ? value.toString() : "", 10);
		field.addActionListener(e -> write(field.getText()));
		return field;
	}

	public void addListener(PropertyChangeListener l){
		listeners.addPropertyChangeListener(l);
	}

	public void removeListener(PropertyChangeListener l){
		listeners.removePropertyChangeListener(l);
	}

	public String toString(){
		return name;
	}
}
