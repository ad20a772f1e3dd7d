/*
 * Mutable holder for ten optional colors, each read and written through a plain getter and setter
 * pair.
 */
package app.ui.table;

import java.awt.Color;

/**
 * The fields are package-private, so code in app.ui.table can read and assign them directly
 * without going through the accessors.
 */
public class ColorScheme {

    /**
     * Every color starts as null and the class supplies no defaults, so anything reading a color
     * has to handle the unset case.
     */
    Color fillColor = null;
    Color borderColor = null;
    Color textColor = null;
    Color shadowColor = null;
    Color headerColor = null;
    Color hoverColor = null;
    Color focusColor = null;
    Color selectionColor = null;
    Color gridColor = null;
    Color backgroundColor = null;

    /**
     * The constructor is package-private, so only code in app.ui.table can create a scheme, though
     * anyone holding one may change it through the public setters.
     */
    ColorScheme() {
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    public Color getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(Color shadowColor) {
        this.shadowColor = shadowColor;
    }

    public Color getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(Color headerColor) {
        this.headerColor = headerColor;
    }

    public Color getHoverColor() {
        return hoverColor;
    }

    public void setHoverColor(Color hoverColor) {
        this.hoverColor = hoverColor;
    }

    public Color getFocusColor() {
        return focusColor;
    }

    public void setFocusColor(Color focusColor) {
        this.focusColor = focusColor;
    }

    public Color getSelectionColor() {
        return selectionColor;
    }

    public void setSelectionColor(Color selectionColor) {
        this.selectionColor = selectionColor;
    }

    public Color getGridColor() {
        return gridColor;
    }

    public void setGridColor(Color gridColor) {
        this.gridColor = gridColor;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
