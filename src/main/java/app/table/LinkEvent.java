package app.table;

import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Element;

/**
 * A {@link HyperlinkEvent} that also carries a {@link Label}.
 */
public class LinkEvent extends HyperlinkEvent {

    private final Label data;

    /**
     * Creates a new LinkEvent object.
     *
     * @param source the object responsible for the event
     * @param type the type of the event
     * @param url a URL object for the related hyperlink
     * @param desc a description of the hyperlink
     * @param sourceElement the element that corresponds to the source of the event
     * @param label the label carried by this event
     */
    public LinkEvent(Object source, EventType type, URL url,
                     String desc, Element sourceElement, Label label) {
        // The event source must not be null, since EventObject rejects it with
        // IllegalArgumentException.
        super(source, type, url, desc, sourceElement);
        // The label may be null; it is not checked.
        this.data = label;
    }

    public Label getData () {
        return data;
    }

    /**
     * Static and independent of any event; it only forwards to GraphView.from.
     */
    public static GraphView toModel(Object source) {
        return GraphView.from(source);
    }
}
