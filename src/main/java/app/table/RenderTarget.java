package app.table;

/**
 * A paintable render target that accepts options.
 */
public interface RenderTarget extends Paintable {

    /**
     * Sets the options of this target.
     * @param params the parameter to use.
     */
    void setOptions(ParentView params);
}
