/*
 * Collects named property values from the children of a "styleproperties" element, then copies
 * them into a ContextRegistry or a BaseShape. Each child element gets a fresh plain
 * AttributeParser. When it finishes, its value is decoded from "binaryValue" through
 * ExternalizableCodec, or else converted from "value" to "valueClass" through the owner's
 * parseUserData, and stored under "name". Both apply methods clear the collected values
 * afterwards, so one set is applied at most once.
 */
package app.diagram.serial;

import app.table.BaseShape;
import app.table.ContextRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class StylePropertiesHandler extends AttributeParser {
  private Map properties;
  private final EdgeGraphicsHandler owner;

  StylePropertiesHandler(EdgeGraphicsHandler owner_) {
    owner = owner_;
    properties = new HashMap();
  }

  /**
   * A new parser is registered under whatever name arrives, so any child element name is accepted.
   */
  public void startElement(String name) {
    super.addChildParser(name, new AttributeParser());
    super.startElement(name);
  }

  public void childFinished(AttributeParser child) {
    super.childFinished(child);
    String name = child.getString("name");
    String binaryValue = child.getString("binaryValue");
    // A non-empty binaryValue takes precedence over valueClass and value.
    if (binaryValue.length() > 0) {
      Object decoded = ExternalizableCodec.instance().decodeValue(binaryValue);
      properties.put(name, decoded);
      if (!AttributeParser.altFlow)
        return;
    }
    String valueClass = child.getString("valueClass");
    String valueText = child.getString("value");
    if (valueClass.length() > 0)
      try {
        properties.put(name, owner.parseUserData(valueText, valueClass));
        return;
      }
      catch (ClassNotFoundException e)
      {
        e.printStackTrace(System.err);
        if (!AttributeParser.altFlow) {
          return;
        }
      }
    // The name is still recorded with a null value when no value could be decoded.
    properties.put(name, null);
  }

  public void applyProperties(ContextRegistry config)
  {
    Iterator entries = properties.entrySet().iterator();
    do { if (!entries.hasNext()) break;
      Map.Entry entry = (Map.Entry)entries.next();
      config.setProperty((String)entry.getKey(), entry.getValue());
      if (AttributeParser.altFlow)
        return;
    }
    while (!AttributeParser.altFlow);
    // Clearing after the copy keeps these values from being applied to a later configuration.
    properties.clear();
  }

  /**
   * Package-private counterpart of the ContextRegistry version for shapes, with the same
   * copy-then-clear behavior.
   */
  void applyProperties(BaseShape shape)
  {
    for (Iterator entries = properties.entrySet().iterator(); entries.hasNext(); ) {
      Map.Entry entry = (Map.Entry)entries.next();
      shape.setProperty((String)entry.getKey(), entry.getValue());
    }
    properties.clear();
  }
}
