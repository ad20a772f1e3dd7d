/*
 * Adapts a PropertyWriter to the GraphElement callbacks so that parse events can be written
 * straight out. Each call is forwarded, and any IOException is logged rather than thrown, so the
 * caller carries on after a failed write.
 */
package app.diagram.serial;

import app.collections.Log;

import java.io.IOException;

public final class SilentWriter implements GraphElement
{
    public SilentWriter(PropertyWriter writer)
    {
        this.writer = writer;
    }

    public void openElement(String name)
    {
        try {
            writer.startElement(name);
        } catch (IOException e) {
            Log.error(e);
        }
    }

    /**
     * The namespace argument is not passed on; endElement takes no name.
     */
    public void closeElement(String namespace)
    {
        try {
            writer.endElement();
        } catch (IOException e) {
            Log.error(e);
        }
    }

    public void setAttribute(String name, String value)
    {
        try {
            writer.writeAttribute(name,value);
        } catch (IOException e) {
            Log.error(e);
        }
    }

    public void setNumericAttribute(String name, Number value)
    {
        try {
            writer.writeAttribute(name,value);
        } catch (IOException e) {
            Log.error(e);
        }
    }
    private PropertyWriter writer;
}
