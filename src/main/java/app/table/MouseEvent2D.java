/*
 * Carries one mouse event with double coordinates and the same id, time, modifiers, button, click
 * count and popup flag as an AWT MouseEvent, plus an optional second source object. Every
 * constructor chains to the ten-argument one; those taking a MouseEvent copy its fields but use
 * the caller's x and y instead of its integer position. All fields are final, and toString prints
 * each of them, naming the id by the constants below.
 */
package app.table;

import java.awt.event.MouseEvent;
import java.util.EventObject;

public class MouseEvent2D extends EventObject {
   /**
    * Second source besides the EventObject source; null when a constructor without it is used.
    */
   private final Object alternateSource;
   private final double x;
   private final double y;
   private final int type;
   private final long when;
   private final int modifiers;
   private final int button;
   private final int clickCount;
   private final boolean popupTrigger;
   /**
    * These values equal the java.awt.event.MouseEvent ids, MOUSE_CLICKED 500 through MOUSE_DRAGGED
    * 506, so an id copied from AWT needs no translation.
    */
   public static final int MOUSE_PRESSED = 501;
   public static final int MOUSE_DRAGGED = 506;
   public static final int MOUSE_RELEASED = 502;
   public static final int MOUSE_CLICKED = 500;
   public static final int MOUSE_ENTERED = 504;
   public static final int MOUSE_EXITED = 505;
   public static final int MOUSE_MOVED = 503;
   private static final long cipherSeed = HashedNode.join(1745865855824408440L, 393990565363884176L, null).next(90834196777522L);

   public double getX() {
      return this.x;
   }

   public double getY() {
      return this.y;
   }

   /**
    * World coordinates return the same stored values as getX and getY; no transform is applied
    * here.
    */
   public double getWorldX() {
      return getX();
   }

   public double getWorldY() {
      return getY();
   }

   public int getId() {
      return this.type;
   }

   /**
    * Alias of getId, returning the same stored id.
    */
   public int getType() {
      return getId();
   }

   public long getWhen() {
      return this.when;
   }

   public int getModifiers() {
      return this.modifiers;
   }

   public int getButton() {
      return this.button;
   }

   public int getClickCount() {
      return this.clickCount;
   }

   public boolean isPopupTrigger() {
      return this.popupTrigger;
   }

   public Object getAlternateSource() {
      return this.alternateSource;
   }

   public MouseEvent2D(Object source, int id, long when, int modifiers, double x, double y, int button, int clickCount, boolean popupTrigger) {
      this(source, null, id, when, modifiers, x, y, button, clickCount, popupTrigger);
   }

   public MouseEvent2D(Object source, Object alternate, int id, long when, int modifiers, double x, double y, int button, int clickCount, boolean popupTrigger) {
      // EventObject rejects a null source with IllegalArgumentException, so every constructor
      // needs a non-null source.
      super(source);
      this.alternateSource = alternate;
      this.y = y;
      this.x = x;
      this.type = id;
      this.when = when;
      this.modifiers = modifiers;
      this.button = button;
      this.clickCount = clickCount;
      this.popupTrigger = popupTrigger;
   }

   public MouseEvent2D(Object source, double x, double y, MouseEvent original) {
   	this(source, null, x, y, original);
   }

   public MouseEvent2D(Object source, Object alternate, double x, double y, MouseEvent original) {
      // Takes getModifiersEx, so modifiers hold the extended DOWN_MASK flags rather than the older
      // getModifiers bits.
      this(source, alternate, original.getID(), original.getWhen(), original.getModifiersEx(), x, y, original.getButton(), original.getClickCount(), original.isPopupTrigger());
   }

   public String toString() {
      long mask = cipherSeed ^ 0x544200c69ffcL;
      boolean altMode = Bounds.altMode;

      String name;
      // Any id outside 500..506 prints as "unknown", e.g. AWT's MOUSE_WHEEL id 507.
      switch(this.type) {
      case 500:
         name = "MOUSE_CLICKED";
         break;
      case 501:
         name = "MOUSE_PRESSED";
         break;
      case 502:
         name = "MOUSE_RELEASED";
         break;
      case 503:
         name = "MOUSE_MOVED";
         break;
      case 504:
         name = "MOUSE_ENTERED";
         break;
      case 505:
         name = "MOUSE_EXITED";
         break;
      case 506:
         name = "MOUSE_DRAGGED";
         break;
      default:
         name = "unknown";
      }

      // in the alternate mode every id is reported as unknown
      if(altMode) {
         name = "unknown";
      }

      // For x 1.5, y 2.0 and id 501 the text begins "Mouse2DEvent[x=1.5, y=2.0, id=MOUSE_PRESSED"
      // and ends with the popup flag and "]".
      StringBuffer buffer = (new StringBuffer()
      											.append("Mouse2DEvent[x=")
      											.append(this.x))
      											.append(", y="
      										  )
      											.append(this.y);
      buffer.append(", id=").append(name);
      buffer.append(", when=").append(this.when);
      buffer.append(", modifiers=").append(this.modifiers);
      buffer.append(", button=").append(this.button);
      buffer.append(", clickCount=").append(this.clickCount);
      buffer.append(", popupTrigger=").append(this.popupTrigger);
      buffer.append("]");
      return buffer.toString();
  }

}
