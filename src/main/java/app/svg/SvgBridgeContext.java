/*
 * A Batik bridge context that uses SvgUserAgent; loadDocument attaches a DOM document and then
 * initializes the context for it.
 */
package app.svg;

import org.apache.batik.bridge.BridgeContext;
import org.w3c.dom.Document;

final class SvgBridgeContext extends BridgeContext {

  SvgBridgeContext() {
    super(new SvgUserAgent());
  }


  void loadDocument(Document doc) {
    setDocument(doc);
    initializeDocument(doc);
  }

}
