/*
 * When the checkbox fires an action, enables the label to match the box and writes the box state
 * into the editor's boolean value.
 */
package app.ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

final class SwitchActionListener implements ActionListener {

    /**
     * Package-private so SwitchSyncListener can clear it while syncing; while it is false, actions
     * change neither the label nor the editor.
     */
    boolean enabled;
    private final JLabel         label;
    private final JCheckBox            switchBox;
    private final Condition             editor;
    private final SwitchEditorPanel    switchPanel;

    SwitchActionListener(SwitchEditorPanel switchPanel,
                         JLabel label,
                         JCheckBox switchBox,
                         Condition editor) {
        this.switchPanel = switchPanel;
        this.label = label;
        this.switchBox = switchBox;
        this.editor = editor;
        enabled = true;
    }

    public void actionPerformed(ActionEvent e) {
        if (enabled) {
            label.setEnabled(switchBox.isSelected());
            editor.setBooleanValue(switchBox.isSelected());
        }
    }

}
