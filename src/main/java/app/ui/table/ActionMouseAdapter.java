package app.ui.table;

import app.table.HashedNode;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Helper mouse adapter for components that need to dispatch an ActionEvent on
 * mouse release.
 */
final class ActionMouseAdapter extends MouseAdapter{
	private final ActionListener actionListener;
	
	private static final long serialKey =
			HashedNode.join(-7547596539022903976L, -8808178006572663936L, null).next(242638538915514L);
	
	ActionMouseAdapter(ActionListener actionListener){
		this.actionListener = actionListener;
	}
	
	/**
	 * Turns a mouse release into an ActionEvent so action listeners react to clicks.
	 */
	public void mouseReleased(MouseEvent event){
		// Modifiers come from the event being dispatched, which may differ from the mouse event
		// passed in; otherwise they stay 0.
		final AWTEvent current = EventQueue.getCurrentEvent();
		int priv = 0;
		
		if(current instanceof InputEvent){
			priv = ((InputEvent)current).getModifiers();
		}
		else if(current instanceof ActionEvent){
			priv = ((ActionEvent)current).getModifiers();
		}
		
		Object source = event.getSource();
		
		actionListener.actionPerformed(new ActionEvent(
		         source,
		         ActionEvent.ACTION_PERFORMED,
		         actionCommandOf(source),
		         EventQueue.getMostRecentEventTime(),
		         priv));
	}
	
	/**
	 * Reads the command from the source's client property; null if absent or not a String.
	 */
	private static String actionCommandOf(final Object source){
		String key = "JTextFieldJButtonEditor.actionCommand";
		
		if(source instanceof JComponent){
			Object actionCommand = ((JComponent)source).getClientProperty(key);
			
			if(actionCommand instanceof String){
				return (String)actionCommand;
			}
		}
		
		return null;
	}
}
