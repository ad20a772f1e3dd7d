package app.ui.table;

/**
 * Three values, enumerated in order by FieldEnumeration.
 */
class FieldSet {
	final Object first, second, third;

	FieldSet(Object first, Object second, Object third){
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
