/*
 * Renders label text with Swing HTML components and turns mouse events on a label into hyperlink
 * notifications. In the default mode a shared JLabel is configured per label, and its HTML view is
 * hit-tested here to produce ACTIVATED, ENTERED and EXITED events. In pane mode a JEditorPane (the
 * given one or a shared one) is configured and sent translated mouse events, while a temporary
 * listener forwards its hyperlink events. Components come from Scratch.getInstance() and are
 * reconfigured on every call. Node labels can be grown to fill their owner's bounds.
 */
package app.table;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import app.geom.Point;

public class HtmlLabelConfiguration extends AbstractLabelConfiguration implements FontSpec, StrokeSpec, LabelMouseHandler {
   private static final String LINK_CONTEXT_KEY = "y.view.HtmlLabelConfiguration.LINK_CONTEXT";
   private static final byte LABEL_MODE = 0;
   private static final byte PANE_MODE = 1;
   /**
    * The 1x1 size the editor pane is reset to before it is measured.
    */
   private static final Dimension UNIT_SIZE;
   private final JEditorPane pane;
   /**
    * LABEL_MODE or PANE_MODE, fixed at construction; it selects both the component and the
    * mouse-handling path.
    */
   private final byte mode;

   public HtmlLabelConfiguration() {
      this(LABEL_MODE, (JEditorPane)null);
   }

   /**
    * A null pane makes each use fall back to the shared scratch editor pane.
    */
   public HtmlLabelConfiguration(JEditorPane pane) {
      this(PANE_MODE, pane);
   }

   private HtmlLabelConfiguration(byte mode, JEditorPane pane) {
      this.mode = mode;
      this.pane = pane;
   }

   /**
    * Returns a shared component freshly configured for label. Callers must not keep it across
    * labels, since the next call overwrites its text, font, colors and size.
    */
   protected JComponent createComponent(Label label) {
      Scratch scratch = Scratch.getInstance();
      JComponent cmp;
      if (this.mode == PANE_MODE) {
         JEditorPane editor = this.pane == null ? scratch.editorPane : this.pane;
         this.configurePane(editor, label);
         cmp = editor;
      } else {
         JLabel lbl = scratch.label;
         this.configureLabel(lbl, label);
         cmp = lbl;
      }

      return cmp;
   }

   void configureLabel(JLabel c, Label label) {
      // Clearing first makes the following setText a real change even when the reused label
      // already shows the same text, because JLabel fires its text property change only when the
      // value differs.
      c.setText("");
      c.setFont(label.font);
      c.setText(label.text);
      c.setBackground(label.backgroundColor);
      c.setForeground(label.textColor);
      Dimension size = c.getPreferredSize();
      // Only node labels are grown, to fill their owner node.
      if (label instanceof NodeLabel) {
         expandToText((NodeLabel)label, size);
      }

      c.setSize(size.width, size.height);
   }

   void configurePane(JEditorPane c, Label label) {
      boolean isFreeLabel = label instanceof NodeLabel;
      c.setEditable(false);
      c.setText("");
      c.setText(label.text);
      c.setFont(label.font);
      c.setBackground(label.backgroundColor);
      c.setForeground(label.textColor);
      c.setBorder(null);
      c.setOpaque(false);
      // The pane is measured twice: once after a reset to 1x1, and again after being sized to the
      // first measurement. expandToText is applied to each result, and the final one sets the
      // bounds.
      applySize(c, UNIT_SIZE);
      Dimension prefSize = c.getPreferredSize();
      if (isFreeLabel) {
         expandToText((NodeLabel)label, prefSize);
      }

      applySize(c, prefSize);
      prefSize = c.getPreferredSize();
      if (isFreeLabel) {
         expandToText((NodeLabel)label, prefSize);
      }

      applyBounds(c, prefSize);
   }

   /**
    * Like applySize, but also places the pane at (0, 0); configurePane calls it last.
    */
   private static void applyBounds(JEditorPane c, Dimension size) {
      c.setBounds(0, 0, size.width, size.height);
      c.getUI().getRootView(c).setSize((float)size.width, (float)size.height);
   }

   /**
    * Sizes the root view together with the component so the view lays out its content at this size
    * before the next preferred-size query.
    */
   private static void applySize(JEditorPane c, Dimension size) {
      c.setSize(size.width, size.height);
      c.getUI().getRootView(c).setSize((float)size.width, (float)size.height);
   }

   /**
    * Raises the measured size c, never lowering it, to the owner node's size minus insets and icon
    * space. label.model selects width only (1), height only (2), both (3), or nothing (4 and any
    * other value). Example: an owner 100 wide, insets 2+2 and an icon at position 8 that is 16
    * wide with gap 4 give minSize.width 24. A preferred width of 50 then becomes 76, while 90
    * stays 90.
    */
   private static void expandToText(NodeLabel label, Dimension c) {
      boolean altFlow = Bounds.altFlow;
      Dimension minSize = new Dimension(0, 0);
      addInsets(label, minSize);
      addIconSize(label, minSize);
      Bounds node;
      widthOnly: {
         widthAndHeight: {
            switch(label.model) {
            case 1:
               break widthOnly;
            case 2:
               break;
            case 3:
               break widthAndHeight;
            case 4:
               if (altFlow) {
                  break;
               }

               return;
            default:
               return;
            }

            node = label.getOwner();
            // Without an owner node there is nothing to fill, so c keeps its measured size.
            if (node == null) {
               return;
            }

            c.height = clampToMinimum(c.height, node.getHeight() - (double)minSize.height);
            if (!altFlow) {
               return;
            }
         }

         node = label.getOwner();
         if (node == null) {
            return;
         }

         c.width = clampToMinimum(c.width, node.getWidth() - (double)minSize.width);
         c.height = clampToMinimum(c.height, node.getHeight() - (double)minSize.height);
         if (!altFlow) {
            return;
         }
      }

      node = label.getOwner();
      if (node != null) {
         c.width = clampToMinimum(c.width, node.getWidth() - (double)minSize.width);
      }
   }

   /**
    * Uses Label.defaultInsets when the label carries no insets of its own.
    */
   private static void addInsets(NodeLabel label, Dimension minSize) {
      Insets insets = label.getInsets();
      if (insets == null) {
         Insets defaults = Label.defaultInsets;
         minSize.width += defaults.left + defaults.right;
         minSize.height += defaults.top + defaults.bottom;
         if (!Bounds.altFlow) {
            return;
         }
      }

      minSize.width += insets.left + insets.right;
      minSize.height += insets.top + insets.bottom;
   }

   /**
    * Icon positions 8 and 16 add the icon width plus the gap, position 2 adds the icon height plus
    * the gap, and other positions add nothing.
    */
   private static void addIconSize(NodeLabel label, Dimension minSize) {
      Icon icon = label.getIcon();
      if (icon != null) {
         byte gap = label.getIconTextGap();
         switch(label.getIconPosition()) {
         case 2:
            break;
         case 8:
         case 16:
            minSize.width += icon.getIconWidth() + gap;
            if (Bounds.altFlow) {
               break;
            }

            return;
         default:
            return;
         }

         minSize.height += icon.getIconHeight() + gap;
      }

   }

   /**
    * Floors j and keeps the larger value: (50, 75.9) gives 75, and (90, 75.9) gives 90.
    */
   private static int clampToMinimum(int i, double j) {
      return Math.max(i, (int)Math.floor(j));
   }

   /**
    * Pane mode lets the editor pane detect links itself; label mode hit-tests the HTML view in
    * this class.
    */
   public void handleMouseEvent(Label label, MouseEvent2D e, HyperlinkListener hs) {
      if (this.mode == PANE_MODE) {
         this.handleEditorEvent(label, e, hs);
         if (!Bounds.altFlow) {
            return;
         }
      }

      this.handleHtmlEvent(label, e, hs);
   }

   private void handleHtmlEvent(Label label, MouseEvent2D e, HyperlinkListener hs) {
      JComponent cmp = this.createComponent(label);
      if (cmp instanceof JLabel) {
         // Swing keeps a label's HTML View under the "html" client property when its text is HTML.
         // Plain text yields no View, and the event is then ignored.
         Object obj = cmp.getClientProperty("html");
         if (obj instanceof View) {
            // The link context is stored on the shared label so the link under the pointer is
            // remembered between events, which lets a move be compared with the previous one.
            LinkContext context = (LinkContext)cmp.getClientProperty("y.view.HtmlLabelConfiguration.LINK_CONTEXT");
            if (context == null) {
               context = new LinkContext(null);
               cmp.putClientProperty("y.view.HtmlLabelConfiguration.LINK_CONTEXT", context);
            }

            View view = (View)obj;
            Document doc = view.getDocument();
            if (doc instanceof HTMLDocument) {
               HTMLDocument htmlDoc = (HTMLDocument)doc;
               // The link under the pointer; its href and element are null when no link was hit.
               LinkContext linkContext = this.findLinkAt(view, htmlDoc, label, e.getWorldX(), e.getWorldY());
               // Ids follow java.awt.event.MouseEvent: 500 is MOUSE_CLICKED and 503 is
               // MOUSE_MOVED; every other id is ignored.
               switch(e.getId()) {
               case 500:
                  // A click replaces the remembered link and reports ACTIVATED only when an anchor
                  // element was hit and a listener was given.
                  context.href = linkContext.href;
                  context.element = linkContext.element;
                  if (context.element != null && hs != null) {
                     hs.hyperlinkUpdate(new LinkEvent(e.getSource(), HyperlinkEvent.EventType.ACTIVATED, this.resolveUrl(htmlDoc.getBase(), context.href), context.href, context.element, label));
                     if (Bounds.altFlow) {
                        break;
                     }
                  }

                  return;
               case 503:
                  break;
               default:
                  return;
               }

               // A move reports a change only when both the element and the href differ from the
               // remembered ones. Sliding between two anchors with the same href fires nothing.
               // Leaving a link for plain text fires EXITED but no ENTERED, because the new href
               // is null.
               if (linkContext.element != context.element && (linkContext.href == null ? null != context.href : !linkContext.href.equals(context.href))) {
                  if (context.href != null && hs != null) {
                     hs.hyperlinkUpdate(new LinkEvent(e.getSource(), HyperlinkEvent.EventType.EXITED, this.resolveUrl(htmlDoc.getBase(), context.href), context.href, context.element, label));
                  }

                  context.href = linkContext.href;
                  context.element = linkContext.element;
                  if (context.href != null && hs != null) {
                     hs.hyperlinkUpdate(new LinkEvent(e.getSource(), HyperlinkEvent.EventType.ENTERED, this.resolveUrl(htmlDoc.getBase(), context.href), context.href, context.element, label));
                  }
               }
            }
         }
      }

   }

   /**
    * Resolves ref against the document base and returns null when no URL can be formed. For a
    * fragment ref such as "#top" on a file URL, if the resolved path does not start with the
    * base's path, the URL is rebuilt from the base path plus the fragment.
    */
   private URL resolveUrl(URL base, String ref) {
      URL url;
      try {
         url = new URL(base, ref);
         if (ref != null && "file".equals(url.getProtocol()) && ref.startsWith("#")) {
            String file = base.getFile();
            String fileUrl = url.getFile();
            if (file != null && fileUrl != null && !fileUrl.startsWith(file)) {
               url = new URL(base, file + ref);
            }
         }
      } catch (MalformedURLException ex) {
         url = null;
      }

      return url;
   }

   /**
    * Walks the character elements from offset 0, stepping to each element's end offset plus one.
    * It returns the first anchor whose view rectangle contains (x, y); that rectangle is computed
    * with textBounds as the allocation, so it is in world coordinates. An empty context means no
    * link was hit.
    */
   private LinkContext findLinkAt(View view, HTMLDocument doc, Label label, double x, double y) {
      boolean altFlow = Bounds.altFlow;
      LinkContext context = new LinkContext(null);
      Rectangle2D textBounds = this.getTextBounds(label);
      int docEndOffset = doc.getEndPosition().getOffset();
      Element elem = doc.getCharacterElement(0);

      while (elem != null) {
         Object anchor = elem.getAttributes().getAttribute(HTML.Tag.A);
         if (anchor instanceof AttributeSet) {
            try {
               if (view.modelToView(elem.getStartOffset(), Position.Bias.Forward, elem.getEndOffset(), Position.Bias.Backward, textBounds).contains(x, y)) {
                  context.href = (String)((AttributeSet)anchor).getAttribute(HTML.Attribute.HREF);
                  context.element = elem;
                  if (!altFlow) {
                     return context;
                  }
               }
            } catch (BadLocationException ex) {
               // element cannot be mapped to view coordinates; skip it
            }
         }

         int nextOffset = elem.getEndOffset() + 1;
         // Stepping past the document end stops the walk rather than asking for an offset outside
         // the document.
         if (nextOffset > docEndOffset) {
            elem = null;
            continue;
         }

         elem = doc.getCharacterElement(nextOffset);
         if (altFlow) {
            break;
         }
      }

      return context;
   }

   /**
    * The buffer first holds the content offsets, which are read into tx and ty. Only then does
    * fillContentSize overwrite the same two slots with width and height. Swapping these steps
    * would place the rectangle at its size instead of its offset.
    */
   private Rectangle2D getTextBounds(Label label) {
      double[] insets = getContentOffset(label, Scratch.getInstance().buffer);
      Point pos = label.getLocation();
      double tx = pos.getX() + insets[0];
      double ty = pos.getY() + insets[1];
      fillContentSize(label, insets);
      return new Rectangle2D.Double(tx, ty, insets[0], insets[1]);
   }

   private void handleEditorEvent(Label label, MouseEvent2D e, HyperlinkListener hs) {
      boolean altFlow = Bounds.altFlow;
      Scratch scratch = Scratch.getInstance();
      JComponent cmp = this.createComponent(label);
      if (cmp instanceof JEditorPane) {
         JEditorPane pane = (JEditorPane)cmp;
         double[] insets = getContentOffset(label, scratch.buffer);
         Point pos = label.getLocation();
         // World coordinates become pane-local by subtracting the label location and the content
         // offset, then rounding to the nearest pixel. World x 120.6, with the label at 100 and an
         // offset of 3, gives 18.
         int x = (int)Math.rint(e.getWorldX() - pos.getX() - insets[0]);
         int y = (int)Math.rint(e.getWorldY() - pos.getY() - insets[1]);
         // Before a press (501, MOUSE_PRESSED), a synthetic MOUSE_MOVED (503) at the same point is
         // sent, so the pane sees the pointer there before the press arrives.
         if (501 == e.getId()) {
            dispatch(this.createMouseEvent(pane, x, y, e, 503), pane);
         }

         HyperlinkForwarder listener;
         // A forwarder is created only for a non-null listener; addListener and removeListener
         // both ignore null.
         if (hs == null) {
            listener = null;
            if (altFlow) {
               listener = new HyperlinkForwarder(this, hs, e, label);
            }
         } else {
            listener = new HyperlinkForwarder(this, hs, e, label);
         }

         // The listener is attached only for this dispatch and removed in finally. The shared pane
         // therefore never keeps a forwarder past this event, even when dispatch throws.
         try {
            this.addListener(listener, pane);
            if (503 != e.getId() && 506 != e.getId()) {
               dispatch(this.createMouseEvent(pane, x, y, e), pane);
            } else {
               dispatch(this.createMouseEvent(pane, x, y, e), pane);
               if (altFlow) {
                  dispatch(this.createMouseEvent(pane, x, y, e), pane);
               }
            }
         } finally {
            this.removeListener(listener, pane);
         }
      }

   }

   private void addListener(HyperlinkListener l, JEditorPane pane) {
      if (l != null) {
         pane.addHyperlinkListener(l);
      }

   }

   private void removeListener(HyperlinkListener l, JEditorPane pane) {
      if (l != null) {
         pane.removeHyperlinkListener(l);
      }

   }

   private MouseEvent createMouseEvent(JComponent cmp, int x, int y, MouseEvent2D e) {
      return this.createMouseEvent(cmp, x, y, e, e.getId());
   }

   private MouseEvent createMouseEvent(JComponent cmp, int x, int y, MouseEvent2D e, int id) {
      // Copies the time, modifiers, click count, popup flag and button from the source event,
      // replacing the coordinates with the pane-local x and y and using the given id.
      return new MouseEvent(cmp, id, e.getWhen(), e.getModifiers(), x, y, e.getClickCount(), e.isPopupTrigger(), e.getButton());
   }

   private static void dispatch(MouseEvent evt, JComponent cmp) {
      cmp.dispatchEvent(evt);
   }

   static {
      UNIT_SIZE = new Dimension(1, 1);
   }
}
