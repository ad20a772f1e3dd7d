/*
 * A Batik user agent that turns off XML validation, reports a fixed 400 by 400 viewport and names
 * the JDK's internal Xerces SAX parser class.
 */
package app.svg;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;

import org.apache.batik.bridge.UserAgentAdapter;

class SvgUserAgent extends UserAgentAdapter {

  public SvgUserAgent() {}

  public boolean isXMLParserValidating() {
    return false;
  }

  public Dimension2D getViewportSize() {
    return new Dimension(400, 400);
  }

  public String getXMLParserClassName() {
    return "com.sun.org.apache.xerces.internal.parsers.SAXParser";
  }

}
