package app.table;

import app.graph.Node;
import app.util.BooleanMapAdapter;

final class NodeVisibilityAdapter extends BooleanMapAdapter
{
    private Graph view;
    
    NodeVisibilityAdapter( Graph view )
    {
        this.view = view;
    }

    public void setBool( Object owner, boolean value )
    {
        // The owner is cast to Node without a check, so any other key throws ClassCastException.
        view.setVisible( (Node)owner, value );
    }
    
    public boolean getBool( Object owner )
    {
        return view.isVisible( (Node)owner );
    }
}
