package app.ui.table;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * An editor component with its edit button, which takes the focus that the panel gets.
 */
class EditorPanel extends JPanel {
	EditorPanel(JComponent editor, JButton button){
		super(new BorderLayout());
		add(editor, BorderLayout.CENTER);
		add(button, BorderLayout.EAST);
		setFocusable(true);
		addFocusListener(new ButtonFocusRequester(this, button));
	}
}
