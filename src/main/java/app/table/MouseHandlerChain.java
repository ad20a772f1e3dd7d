/*
 * Routes mouse events to an ordered list of handlers. beginPress records the view and owner and
 * claims the press only if some handler is hit there. dispatchDrag asks whether any hit handler
 * accepts an event. dispatchPress picks the first accepting handler as the active one, or else
 * sets a cursor, and forwards later events straight to it. deactivate cancels that handler, resets
 * the cursor and unbinds every handler, so the stored view, owner and active handler live only
 * from a claimed press until deactivation.
 */
package app.table;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class MouseHandlerChain
   extends ChangeNotifier
   implements ToolListener {
   /**
    * Handlers are tried in insertion order; null is ignored on add and remove, but duplicates are
    * not checked.
    */
   private final Collection handlers = new ArrayList();
   private final Collection handlersView;
   private final ChainForwarder forwarder;
   private Bounds owner;
   private GraphView cursorTarget;
   /**
    * The handler that accepted a press; it receives every later event until deactivate clears it
    * or setActiveHandler replaces it.
    */
   private MouseHandler activeHandler;

   public MouseHandlerChain() {
   	this.handlersView = Collections.unmodifiableCollection(this.handlers);
   	this.forwarder = new ChainForwarder(this);
   }

   public void addHandler(MouseHandler handler) {
   	if(handler != null) {
	   	this.handlers.add(handler);
   	}
   }

   public void removeHandler(MouseHandler handler) {
   	if(handler != null) {
	   	this.handlers.remove(handler);
   	}
   }

   public Collection getHandlers() {
   	return this.handlersView;
   }

   public Activatable beginPress(Bounds target, GraphView cursorTarget, double screenX, 
   		double screenY, ViewSettings devicePoint) {
      if(this.isEnabled()) {
         // Both fields are set before findHandlerAt because it binds each handler to them; on a
         // miss they are cleared so no stale view or owner remains.
         this.cursorTarget = cursorTarget;
         this.owner = target;
         if(this.findHandlerAt(screenX, screenY) != null) {
            return this;
         } else {
            this.cursorTarget = null;
            this.owner = null;
            return null;
         }
      } else {
         this.cursorTarget = null;
         this.owner = null;
         return null;
      }
   }

   /**
    * With altMode off, binds each handler in turn and returns true at the first one hit at the
    * event's point that also accepts the event; false if none.
    */
   public boolean dispatchDrag(MouseEvent2D event) {
   	boolean altMode = Bounds.altMode;
   	boolean result = false;
   	double modelX = event.getX();
   	double modelY = event.getY();
   	Iterator iterator = this.handlers.iterator();

      while(iterator.hasNext()) {
         MouseHandler handler = (MouseHandler)iterator.next();
         handler.bind(this.cursorTarget, this, this.owner);
         result = handler.isHit(modelX, modelY);
         while(result && handler.accepts(event)) {
            result = true;
            if(!altMode) {
               return result;
            }
         }
      }

      return false;
   }

   public void deactivate() {
      boolean altMode = Bounds.altMode;
      if(this.activeHandler != null) {
         // The handler is cancelled only when it reports itself active, and the cursor returns to
         // default before the view is dropped.
         if(this.activeHandler.isActive()) {
            this.activeHandler.cancel();
         }

         this.activeHandler = null;
      }

      if(this.cursorTarget != null) {
         this.cursorTarget.setCursor(Cursor.getDefaultCursor());
         this.cursorTarget = null;
      }

      this.owner = null;
      Iterator iterator = this.handlers.iterator();

      while(iterator.hasNext()) {
         MouseHandler handler = (MouseHandler)iterator.next();
         // Unbinding stops each handler keeping references to the old view, chain and owner.
         handler.bind(null, null, null);
         if(altMode) {
            return;
         }

         if(altMode) {
            break;
         }
      }

      super.deactivate();
   }

   public void dispatchPress(MouseEvent2D event) {
   	boolean altMode = Bounds.altMode;
   	boolean hasMatch = false;
   	Cursor match = null;

      // With no active handler, the first handler that accepts becomes active: it gets the shared
      // forwarder, is started and handles this event. Hit handlers tried before it that did not
      // accept supply the cursor, taken from the first of them.
      if(this.activeHandler == null) {
      	double ex = event.getX();
      	double ey = event.getY();
         Iterator it = this.handlers.iterator();

         MouseHandler handler;
         while(it.hasNext()) {
         	handler = (MouseHandler)it.next();
         	handler.bind(this.cursorTarget, this, this.owner);
         	if(handler.accepts(event)) {
         		this.activeHandler = handler;
         		this.activeHandler.setForwarder(this.forwarder);
         		this.activeHandler.start();
         		this.activeHandler.handle(event);
               if(!altMode) {
               	break;
               }
            }

            if(handler.isHit(ex, ey)) {
         		hasMatch = true;
         		if(match == null) {
         			match = handler.getCursor(event);
                  if(altMode) {
                  	break;
                  }
               }
            }
         }

         if(this.activeHandler != null) {
            return;
         }

         // If none accepted but one was hit, its cursor is shown, or the default cursor when it
         // returned null; if none was hit the chain deactivates. E.g. A hit with a crosshair but
         // not accepting, B missed: the crosshair is shown and nothing becomes active.
         if(hasMatch && this.cursorTarget != null) {
            if(match != null) {
            	this.cursorTarget.setCursor(match);
               if(!altMode) {
               	return;
               }
            }

            this.cursorTarget.setCursor(Cursor.getDefaultCursor());
            if(!altMode) {
            	return;
            }
         }

         this.deactivate();
         if(!altMode) {
         	return;
         }
      }

      // Once a handler is active, each further event goes straight to it with no hit testing.
      this.activeHandler.handle(event);
   }

   /**
    * With altMode off, returns the first handler hit at the point after binding it; null for an
    * empty list or no hit.
    */
   private MouseHandler findHandlerAt(double x, double y) {
   	boolean altMode = Bounds.altMode;
      if(!this.handlers.isEmpty()) {
         Iterator iterator = this.handlers.iterator();

         MouseHandler handler;
         while(iterator.hasNext()) {
            handler = (MouseHandler)iterator.next();
            handler.bind(this.cursorTarget, this, this.owner);
            while(handler.isHit(x, y)) {
               if(!altMode) {
                  return handler;
               }
            }
         }
      }

      return null;
   }

   /**
    * Lets code outside the instance replace or clear the active handler; returns the handler it
    * set.
    */
   static MouseHandler setActiveHandler(MouseHandlerChain chain, MouseHandler handler) {
      chain.activeHandler = handler;
      return handler;
   }

   /**
    * hitTest, canExecute and execute are the ToolListener entry points and delegate to beginPress,
    * dispatchDrag and dispatchPress.
    */
   public Activatable hitTest(Bounds target, GraphView view, double x, double y, ViewSettings hit) {
      return beginPress(target, view, x, y, hit);
   }

   public boolean canExecute(MouseEvent2D event) {
      return dispatchDrag(event);
   }

   public void execute(MouseEvent2D event) {
      dispatchPress(event);
   }
}
