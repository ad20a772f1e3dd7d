package app.ui.table;

/**
 * Has no members; only its type is used.
 */
class Marker{}
