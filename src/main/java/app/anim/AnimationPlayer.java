package app.anim;

import app.event.ViewEvent;
import app.event.ViewListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

/**
 * Plays animations: prepares one, updates it with the part of its duration that has passed, and
 * finishes it. Its listeners hear of the start (event type 3), of each frame (0) and of the end
 * (4). A blocking player returns from {@link #play} when the animation has finished; else a Swing
 * timer runs the frames.
 */
public class AnimationPlayer {
	private static final int FRAME = 20;
	private final List listeners = new ArrayList();
	private boolean blocking;

	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public void addListener(ViewListener l) {
		listeners.add(l);
	}

	public void play(final Animation a) {
		fire(3);
		a.prepare();
		final long start = System.currentTimeMillis(), d = Math.max(1, a.getDuration());
		if (!blocking) {
			final Timer timer = new Timer(FRAME, null);
			timer.addActionListener(e -> {
				if (!step(a, (System.currentTimeMillis() - start) / (double) d)) {
					timer.stop();
				}
			});
			timer.start();
			return;
		}
		while (step(a, (System.currentTimeMillis() - start) / (double) d)) {
			try {
				Thread.sleep(FRAME);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Shows the animation at t; at the end finishes it. False once it has finished. */
	private boolean step(Animation a, double t) {
		a.update(Math.min(1, t));
		fire(0);
		if (t < 1) {
			return true;
		}
		a.finish();
		fire(4);
		return false;
	}

	private void fire(int type) {
		for (Object l : listeners.toArray()) {
			((ViewListener) l).handleEvent(new ViewEvent(this, type));
		}
	}
}
