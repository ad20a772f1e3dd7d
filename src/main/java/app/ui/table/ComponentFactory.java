/*
 * Contract for turning action command strings into buttons and actions, and names into display
 * strings.
 */
package app.ui.table;

import javax.swing.Action;
import javax.swing.JButton;

public interface ComponentFactory {

    JButton createButton(String actionCommand);
    String getString(String name);
    Action createAction(String actionCommand);
    
}
