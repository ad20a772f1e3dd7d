package app.table;

import java.awt.geom.AffineTransform;

/**
 * A plain holder; the transform is stored as given and the flags start out false.
 */
public class ViewState {
    
    private GraphView view;
    private AffineTransform transform;
    private boolean dirty;
    private boolean enabled;
    private boolean locked;
    
    /**
     * Getter for property transform.
     * @return Value of property transform.
     */
    public AffineTransform getTransform() {
        return this.transform;
    }
    
    /**
     * Setter for property transform.
     * @param transform New value of property transform.
     */
    public void setTransform( AffineTransform transform ) {
        this.transform = transform;
    }
    
    /**
     * Getter for property view.
     * @return Value of property view.
     */
    public GraphView getView() {
        return this.view;
    }
    
    /**
     * Setter for property view.
     * @param view New value of property view.
     */
    public void setView( GraphView view ) {
        this.view = view;
    }
    
    /**
     * Setter for property dirty.
     * @param dirty New value of property dirty.
     */
    public void setDirty( boolean dirty ) {
        this.dirty = dirty;
    }
    
    /**
     * Getter for property dirty.
     * @return Value of property dirty.
     */
    public boolean isDirty() {
        return this.dirty;
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public void setEnabled( boolean enabled ) {
        this.enabled = enabled;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked( boolean locked ) {
        this.locked = locked;
    }
}
