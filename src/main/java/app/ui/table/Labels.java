package app.ui.table;

/**
 * Resource names of items.
 */
final class Labels {
	private Labels(){
	}

	/** The item's name after its PACKAGE attribute and a dot, when it has one. */
	static String getName(Attributes item){
		Object pckg = item.get(Attributes.PACKAGE);
		return (pckg != null ? pckg + "." : "") + item.getName();
	}
}
