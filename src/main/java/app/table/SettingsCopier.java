package app.table;

/**
 * StyleOwner implementation, that internally copies style settings
 * between two EdgeStyle objects.
 *
 */

final class SettingsCopier
        implements StyleOwner {

    /**
     * Create a new SettingsCopier object.
     *
     * @param copy   The figure that receives the style changes.
     * @param source The EdgeStyle object where the style changes originate.
     */
    public SettingsCopier(EdgeStyle copy, EdgeStyle source) {
        target = copy;
        origin = source;
    }

    public void prepare() {
        // Hides the target during the copy so intermediate states are not shown.
        target.setVisible(false);
    }

    /**
     * Copies visibility, line colour, line type and both arrow styles from origin to target; other
     * style settings are left unchanged.
     */
    public void apply() {
        target.setVisible(origin.isVisible());
        target.setLineColor(origin.getLineColor());
        target.setLineType(origin.getLineType());
        target.setSourceArrow(origin.getSourceArrow());
        target.setTargetArrow(origin.getTargetArrow());
    }

    private final EdgeStyle target;
    private final EdgeStyle origin;
}
