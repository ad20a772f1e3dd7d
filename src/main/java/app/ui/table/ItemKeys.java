package app.ui.table;

/**
 * The key that editors are registered under for an item, and the attribute that may hold an
 * item's own TableCellEditor.
 */
final class ItemKeys {
	private static final String EDITOR = "ItemKeys.EDITOR";

	private ItemKeys(){
	}

	static String keyOf(Attributes item){
		return item != null ? Labels.getName(item) : null;
	}

	static Object editorKey(){
		return EDITOR;
	}
}
