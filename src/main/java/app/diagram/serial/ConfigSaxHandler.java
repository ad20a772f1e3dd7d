package app.diagram.serial;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Content handler parsing the configuration data.
 */
final class ConfigSaxHandler implements ContentHandler
{
    /**
     * The target receives begin/end section and attribute calls as the document is parsed. The
     * outermost section is never forwarded to it.
     */
    public ConfigSaxHandler( GraphElement target )
    {
        this.target = target;
        // The initial capacity of 1024 is only a starting size. The buffer grows for longer
        // values.
        textBuffer = new StringBuffer( 1024 );
    }

    /**
     * The characters are appended to an internal string buffer.
     */
    public void characters( char[] chars, int start, int length )
        throws SAXException
    {
        // SAX may deliver one text run in several chunks, so chunks are appended, never assigned.
        // Whitespace between elements is collected too, which is why each start tag clears the
        // buffer.
        textBuffer.append( chars, start, length );
    }

    /**
     * Parsing is completed.
     */
    public void endDocument()
        throws SAXException
    {
        documentState = 0;
    }

    /**
     * Processes the 'section' and 'attribute' elements.
     *
     */
    public void endElement( String uri, String localName, String qName )
        throws SAXException
    {
        if ( "section".equals( qName ) )
        {
            // A well-formed document guarantees a matching start tag, so the stack is not empty
            // here.
            String sectionName = ( String )sectionStack.remove( sectionStack.size() - 1 );

            // The stack is popped first. Checking for a remaining entry therefore skips exactly
            // the root section, mirroring the depth check in startElement so begin and end calls
            // stay paired.
            if ( sectionStack.size() > 0 )
            {
                target.endSection( sectionName );
            }
        }
        else if ( "attribute".equals( qName ) )
        {
            try
            {
                // Once an attribute element has started, valueType holds one of the three
                // constants, because startElement always assigns one.
                switch ( valueType )
                {
                    case STRING_TYPE:
                        target.setAttribute( attributeKey,
                            textBuffer.toString() );
                        break;

                    case DOUBLE_TYPE:

                        try
                        {
                            target.setAttribute( attributeKey,
                                new Double( textBuffer.toString() ) );
                        }
                        catch ( NumberFormatException nfe )
                        {
                            // An unparseable double is stored as 0.0 rather than failing the whole
                            // parse.
                            target.setAttribute( attributeKey,
                                new Double( 0.0 ) );
                        }
                        break;

                    case INT_TYPE:

                        try
                        {
                            target.setAttribute( attributeKey,
                                new Integer( textBuffer.toString() ) );
                        }
                        catch ( NumberFormatException nfe )
                        {
                            // An unparseable int, e.g. "12a", is stored as 0.
                            target.setAttribute( attributeKey,
                                new Integer( 0 ) );
                        }
                        break;

                    default:
                    // no op
                }
            }
            finally
            {
                // The key and buffer are cleared even if the target throws, so a value cannot leak
                // into the next attribute.
                attributeKey = null;
                textBuffer.setLength( 0 );
            }
        }
    }

    /**
     * Prefix mapping ended.
     */
    public void endPrefixMapping( String prefix )
        throws SAXException
    {
        // no op
    }

    /**
     * Ignorable whitespace is skipped.
     */
    public void ignorableWhitespace( char[] chars, int start, int length )
        throws SAXException
    {
        // no op
    }

    /**
     * Processing instruction encountered.
     */
    public void processingInstruction( String target, String data )
        throws SAXException
    {
        // no op
    }

    /**
     * Called with the document locator.
     */
    public void setDocumentLocator( Locator locator )
    {
    }

    /**
     * Entity skipped.
     */
    public void skippedEntity( String name )
        throws SAXException
    {
        // no op
    }

    /**
     * Called when document parsing begins.
     */
    public void startDocument()
        throws SAXException
    {
        documentState = 1;
    }

    /**
     * Opens a section in the target or prepares the parsing of an attribute value.
     */
    public void startElement( String uri, String localName, String qName, Attributes attributes )
        throws SAXException
    {
        if ( "section".equals( qName ) )
        {
            String name = attributes.getValue( "name" );
            sectionStack.add( name );
            // Text seen before a section opens belongs to no attribute and is discarded.
            textBuffer.setLength( 0 );

            // The first section is the document root. Only nested sections are reported to the
            // target.
            if ( sectionStack.size() > 1 )
            {
                target.beginSection( name );
            }
        }
        else if ( "attribute".equals( qName ) )
        {
            // A missing key attribute yields null, which is passed through to the target
            // unchanged.
            attributeKey = attributes.getValue( "key" );
            String typeString = attributes.getValue( "type" );
            textBuffer.setLength( 0 );

            if ( "double".equals( typeString ) )
            {
                valueType = DOUBLE_TYPE;
            }
            else if ( "int".equals( typeString ) )
            {
                valueType = INT_TYPE;
            }
            else
            {
                // A missing or unrecognised type falls back to plain string values.
                valueType = STRING_TYPE;
            }
        }
        else {
            // Any element other than section or attribute aborts parsing.
            throw new RuntimeException( "Unexpected element " + qName );
        }
    }

    /**
     * Prefix mapping started.
     */
    public void startPrefixMapping( String prefix, String uri )
        throws SAXException
    {
        // no op
    }

    /**
     * 1 while a document is being parsed, 0 after it ended.
     */
    private int documentState;

    /**
     * The stack of currently open sections during parsing.
     */
    private List sectionStack = new ArrayList();

    /**
     * The type of the current attribute's value.
     */
    private int valueType;

    /**
     * The buffer for the current value.
     */
    private StringBuffer textBuffer;

    /**
     * The target to which to write the configuration information.
     */
    private GraphElement target;

    /**
     * Key of the attribute being parsed.
     */
    private String attributeKey;

    /**
     * Types for attribute tags.
     */
    private static final int STRING_TYPE = 1;
    private static final int DOUBLE_TYPE = 2;
    private static final int INT_TYPE = 3;
}
