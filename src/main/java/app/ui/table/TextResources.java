package app.ui.table;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A component factory over texts by key: strings are the looked up texts, a button is labelled
 * with the text of its command, and there are no actions.
 */
public abstract class TextResources implements ComponentFactory {
	public abstract String lookupText(String key);

	public String getString(String name){
		return lookupText(name);
	}

	public JButton createButton(String actionCommand){
		JButton button = new JButton(lookupText(actionCommand));
		button.setActionCommand(actionCommand);
		return button;
	}

	public Action createAction(String actionCommand){
		return null;
	}
}
