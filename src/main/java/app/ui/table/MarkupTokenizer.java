/*
 * Splits markup text on whitespace, quote, equals and angle brackets, returning each delimiter as
 * its own token.
 */
package app.ui.table;

import app.table.HashedNode;

import java.util.StringTokenizer;

class MarkupTokenizer extends StringTokenizer {

    public MarkupTokenizer(String value){
        super(value, "\t\n\r\f\"=<> ", true);
    }
    
    private static final long keySeed =
     HashedNode.join(8210561806082465760L, -3469408019553865120L, null).next(193300162291277L);
}
