package app.ui.table;

/**
 * The document of an integer field; when strict, it takes only signs and digits.
 */
class IntegerDocument extends FilteredDocument {
	IntegerDocument(){
		super("+-0123456789");
	}
}
