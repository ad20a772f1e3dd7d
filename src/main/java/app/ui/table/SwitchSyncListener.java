/*
 * On any property change, copies the editor's boolean value into the checkbox, with the paired
 * action listener switched off meanwhile.
 */
package app.ui.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;

class SwitchSyncListener implements PropertyChangeListener {

    private final SwitchActionListener switchListener;
    private final JCheckBox            switchBox;
    private final Condition             editor;
    private final SwitchEditorPanel    switchPanel;

    SwitchSyncListener(SwitchEditorPanel switchPanel,
                       SwitchActionListener switchListener,
                       JCheckBox switchBox,
                       Condition editor
                      ) {
        this.switchPanel = switchPanel;
        this.switchListener = switchListener;
        this.switchBox = switchBox;
        this.editor = editor;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Switching it off first means that any action the box raises during setSelected is
        // ignored, so the value just read is not written back into the editor.
        switchListener.enabled = false;
        switchBox.setSelected(editor.getBooleanValue());
        switchListener.enabled = true;
    }

}
