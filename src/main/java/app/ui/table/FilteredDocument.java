package app.ui.table;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The document of a number field. When strict, it refuses text with other characters than those
 * of a decimal number in the locale.
 */
class FilteredDocument extends PlainDocument {
	private final String allowed;
	private boolean strict;

	FilteredDocument(Locale locale){
		this("+-0123456789eE" + new DecimalFormatSymbols(locale).getDecimalSeparator());
	}

	FilteredDocument(String allowed){
		this.allowed = allowed;
	}

	void setStrict(boolean strict){
		this.strict = strict;
	}

	public void insertString(int offset, String text, AttributeSet a) throws BadLocationException{
		for(int i = 0; strict && text != null && i < text.length(); i++){
			if(allowed.indexOf(text.charAt(i)) < 0){
				return;
			}
		}
		super.insertString(offset, text, a);
	}
}
