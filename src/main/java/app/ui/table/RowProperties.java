package app.ui.table;

/**
 * GROUP_HELP: the help id of a group row.
 */
final class RowProperties {
	static final String GROUP_HELP = "RowProperties.GROUP_HELP";

	private RowProperties(){
	}
}
