package app.ui.table;

import java.awt.GridBagLayout;

/**
 * The layout of a container nested in a GroupedGridLayout, whose column 0 lines up with the outer one.
 */
class GroupLayout extends GridBagLayout {
}
