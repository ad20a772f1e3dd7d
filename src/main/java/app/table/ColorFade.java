/*
 * Keeps an EdgeStyle's color from construction time; prepare and fadeOut set the style to that RGB
 * with alpha 0 and make it visible.
 */
package app.table;

import java.awt.Color;

abstract class ColorFade implements StyleOwner {
    private final EdgeStyle style;
    private final AnimationOwner owner;
    final Color baseColor;

    ColorFade(AnimationOwner owner, EdgeStyle style) {
        this.owner = owner;
        this.style = style;
        baseColor = style.getColor();
    }

    public void prepare() {
        fadeOut();
    }

    public void fadeOut() {
        style.setColor(new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), 0));
        style.setVisible(true);
    }
}
