/*
 * Swing action labelled with id that forwards each event to ViewActions.perform with code 0 and
 * the view resolved from that event.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DelegatingAction extends AbstractAction {
    private final ViewActions actions;

    DelegatingAction( final ViewActions actions, final String id ) {
        super( id );
        this.actions = actions;
    }

    public void actionPerformed( final ActionEvent e ) {
        actions.perform( ( byte ) 0, actions.getViewFromEvent( e ) );
    }
}
