/*
 * Holds a fixed set of stroke and color choices and returns the same value whatever box is passed
 * in. It is externalizable: writeExternal emits a format byte of 0 and then the six values in a
 * fixed order, and readExternal reads them back in that same order.
 */
package app.grid.layout;

import app.io.InvalidDataException;
import app.table.Bounds;
import app.table.LineStyle;

import java.awt.Color;
import java.awt.Stroke;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StyleSpec implements Externalizable,PathCalculator {
  private LineStyle defaultStroke;
  private Color selectedColor;
  private Color hoverColor;
  private LineStyle focusStroke;
  private Color fillColor;
  private Color borderColor;

  public StyleSpec() {
    this(null,null,null,null,null,null);
  }

  /**
   * Only the focus stroke, fill and border are set; the default stroke, selected color and hover
   * color stay null.
   */
  public StyleSpec(LineStyle line,Color fill,Color border) {
    this(null,null,null,line,fill,border);
  }

  public StyleSpec(LineStyle defStroke,Color selColor,Color hovColor,LineStyle frameStroke,Color fill,Color border) {
    this.defaultStroke=defStroke;
    this.selectedColor=selColor;
    this.hoverColor=hovColor;
    this.focusStroke=frameStroke;
    this.fillColor=fill;
    this.borderColor=border;
  }

  public Stroke getDefaultStroke(Bounds path) {
    return defaultStroke;
  }

  public Color getSelectedColor(Bounds box) {
    return selectedColor;
  }

  public Color getHoverColor(Bounds box) {
    return hoverColor;
  }

  public Stroke getFocusStroke(Bounds box) {
    return focusStroke;
  }

  public Color getFocusFillColor(Bounds node) {
    return fillColor;
  }

  public Color getFocusBorderColor(Bounds source) {
    return borderColor;
  }

  public void readExternal(ObjectInput input) throws IOException,ClassNotFoundException {
    // Only format 0 is understood, and any other leading byte raises InvalidDataException. Fields
    // are assigned one at a time, so a read that fails midway leaves the earlier fields already
    // replaced.
    switch (input.readByte()) {
      case 0:
        this.defaultStroke=LineStyle.read(input);
        this.selectedColor=(Color)input.readObject();
        this.hoverColor=(Color)input.readObject();
        this.focusStroke=LineStyle.read(input);
        this.fillColor=(Color)input.readObject();
        this.borderColor=(Color)input.readObject();
        if (!Folder.fallThrough)
          return;
        break;
    } //switch
    throw new InvalidDataException();
  }

  public void writeExternal(ObjectOutput output) throws IOException {
    // The field order must match readExternal exactly, since the values carry no names.
    output.writeByte(0);
    LineStyle.write(output,defaultStroke);
    output.writeObject(selectedColor);
    output.writeObject(hoverColor);
    LineStyle.write(output,focusStroke);
    output.writeObject(fillColor);
    output.writeObject(borderColor);
  }
}
