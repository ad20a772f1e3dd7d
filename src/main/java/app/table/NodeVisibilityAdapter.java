package app.table;

import app.graph.Edge2;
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
        // The owner is cast to Edge2 without a check, so any other key throws ClassCastException.
        view.setVisible( (Edge2)owner, value );
    }
    
    public boolean getBool( Object owner )
    {
        return view.isVisible( (Edge2)owner );
    }
}
