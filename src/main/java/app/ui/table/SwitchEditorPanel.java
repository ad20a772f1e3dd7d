package app.ui.table;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An editor's component with a check box and a label in front; the box switches the item on and
 * off, and follows it.
 */
class SwitchEditorPanel extends JPanel {
	SwitchEditorPanel(Condition editor, String text){
		super(new BorderLayout(4, 0));
		JCheckBox box = new JCheckBox();
		JLabel label = new JLabel(text);
		box.setSelected(editor.getBooleanValue());
		label.setEnabled(box.isSelected());
		SwitchActionListener switchListener = new SwitchActionListener(this, label, box, editor);
		box.addActionListener(switchListener);
		editor.getValueModel().addListener(new SwitchSyncListener(this, switchListener, box, editor));
		add(box, BorderLayout.WEST);
		add(label, BorderLayout.CENTER);
		add(editor.createComponent(), BorderLayout.EAST);
	}
}
