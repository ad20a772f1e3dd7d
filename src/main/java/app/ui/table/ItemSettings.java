package app.ui.table;

/**
 * The settings that an item pipeline applies updates under.
 */
class ItemSettings {
}
