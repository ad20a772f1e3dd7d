/*
 * Receives hyperlink events and hands each one on to a callback as a LinkEvent. That event carries
 * the stored mouse event's source and the label, plus the type, URL, description and source
 * element of the incoming event.
 */
package app.table;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Forwards hyperlink events to a callback, wrapped with the source event and label. */
class HyperlinkForwarder implements HyperlinkListener {
    private final HyperlinkListener callback;
    private final MouseEvent2D event;
    private final Label label;
    
    private final HtmlLabelConfiguration owner;
    
    HyperlinkForwarder(HtmlLabelConfiguration owner, HyperlinkListener callback, MouseEvent2D event, Label label) {
        this.owner = owner;
        this.callback = callback;
        this.event = event;
        this.label = label;
    }
    
    /**
     * A new event is built on every call, so the callback is given the wrapper and not the
     * incoming HyperlinkEvent object itself.
     */
    public void hyperlinkUpdate(final HyperlinkEvent hle) {
      callback.hyperlinkUpdate(
          new LinkEvent(event.getSource(), hle.getEventType(), hle.getURL(), hle.getDescription(), hle.getSourceElement(), label)
      );
    }
}
