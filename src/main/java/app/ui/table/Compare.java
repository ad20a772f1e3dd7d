package app.ui.table;

import java.util.Arrays;

/**
 * Equality that allows null; arrays are equal when their elements are.
 */
final class Compare {
	private Compare(){
	}

	static boolean equal(Object a, Object b){
		if(a instanceof Object[] && b instanceof Object[]){
			return Arrays.deepEquals((Object[])a, (Object[])b);
		}
		return a == null ? b == null : a.equals(b);
	}
}
