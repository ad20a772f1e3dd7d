package app.ui.table;

import javax.swing.JComponent;

/**
 * The editor of an option item: its value, enabled state (the boolean value) and undefined state
 * (masked), buffered until committed, and the component that edits it. It is met while the item
 * is enabled.
 */
public interface Condition {
	Attributes getValueModel();

	boolean isEditable();

	void setEditable(boolean editable);

	boolean isDisplayable();

	void setDisplayable(boolean displayable);

	Object getValue();

	void setValue(Object value);

	boolean getBooleanValue();

	void setBooleanValue(boolean value);

	boolean isMasked();

	void setMasked(boolean masked);

	void reset();

	void flush();

	void commit();

	JComponent createComponent();

	default boolean isMet(){
		return getBooleanValue();
	}
}
