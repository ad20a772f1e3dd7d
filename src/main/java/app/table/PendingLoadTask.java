/*
 * Runs a layout job with an optional animated transition and notifies callers when it finishes.
 * start creates a blocking player and an animation for the computed layout. When the controller
 * supplies an animation, the layout is not applied at once; applyPending plays the animation
 * later. Without one, the layout is applied directly. scheduleRefresh queues a CompletionAction
 * after the base refresh, and notifyDone reports the result to the layout listener before running
 * the done callback.
 */
package app.table;

import app.anim.Animation;
import app.anim.AnimationPlayer;
import app.anim.Animations;
import app.layout.LayoutJob;
import app.layout.LayoutOptions;

class PendingLoadTask extends LoadTask {
   private final LoadController owner;
   private final LayoutResultListener listener;
   private final Runnable doneListener;
   /**
    * volatile, so values written in start are visible to another thread that later reads them in
    * applyPending or through the static accessors.
    */
   private volatile AnimationPlayer canvas;
   private volatile Animation pending;

   PendingLoadTask(LoadController owner, GraphView context, Graph model, LayoutOptions options, boolean restore, LayoutResultListener listener, Runnable doneListener) {
      super(owner, context, model, options, restore);
      this.owner = owner;
      this.listener = listener;
      this.doneListener = doneListener;
   }

   protected void start(LayoutJob token) {
      Owner drawGrid = (Owner)this.services.get(Owner.class);
      // The Owner service is optional and is attached to the graph only when it is registered.
      if (drawGrid != null) {
         drawGrid.attach(this.graph);
      }

      this.canvas = this.owner.createPlayer();
      this.canvas.setBlocking(true);
      this.pending = this.owner.createAnimation(this.view, this.graph, token.getLayout());
      // With an animation the method returns without applying the layout. The animation, with the
      // view and an AnimationEndHandler registered on the player, is left for applyPending to
      // play.
      if (this.pending != null) {
         if (this.owner.getSettings().isSmoothed()) {
            this.pending = Animations.ease(this.pending);
         }

         this.canvas.addListener(this.view);
         this.canvas.addListener(new AnimationEndHandler(this));
         if (!Bounds.altFlow) {
            return;
         }
      }

      this.owner.applyLayout(this.graph, token.getLayout());
   }

   void scheduleRefresh() {
      super.scheduleRefresh();
      enqueue(new CompletionAction(this));
   }

   protected void applyPending(LayoutJob token) {
      // Plays nothing when start produced no animation, because in that case the layout was
      // already applied.
      if (this.canvas != null && this.pending != null) {
         this.canvas.play(this.pending);
      }

   }

   protected void notifyDone() {
      super.notifyDone();
      // Both callbacks are optional, and the listener is skipped when no result was produced.
      if (this.result != null && this.listener != null) {
         this.listener.layoutDone(this.result);
      }

      if (this.doneListener != null) {
         this.doneListener.run();
      }

   }

   static AnimationPlayer getCanvas(PendingLoadTask task) {
      return task.canvas;
   }

   /**
    * Returns the player just stored.
    */
   static AnimationPlayer setCanvas(PendingLoadTask task, AnimationPlayer canvas) {
      return task.canvas = canvas;
   }
}
