package app.ui.table;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Look and feel values, and a class cache.
 */
final class ThemeUtil {
	static Class objectClass;

	private ThemeUtil(){
	}

	/** The background of panels in the current look and feel. */
	static Color defaultBackground(){
		return UIManager.getColor("Panel.background");
	}

	static Class loadClass(String name){
		try{
			return Class.forName(name);
		}
		catch(ClassNotFoundException ex){
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
