package app.ui.table;

import java.util.List;

/**
 * An icon item: its value is an IconSource picked from its items, or browsed for when the
 * "IconOptionItem.ALLOW_BROWSE" attribute allows it. It is locked while disabled.
 */
public class EditContext extends Attributes {
	private final List items;

	public EditContext(String name, IconSource value, List items){
		super(name, value);
		this.items = items;
		set("IconOptionItem.ALLOW_BROWSE", Boolean.TRUE);
	}

	public boolean isLocked(){
		return !isOn();
	}

	EditContext getModel(){
		return this;
	}

	/** The icon sources to choose from. */
	public List getItems(){
		return items;
	}
}
