package app.table;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * The navigation component of a view: buttons that pan the view (held down, they repeat), fit the
 * content and zoom in and out, and a slider for the zoom level.
 */
public class Viewer extends JComponent {

	/** The view that is navigated. */
	final GraphView view;
	/** What the zoom and fit buttons drive: the view itself. */
	final GraphView navigator;
	private final JSlider slider;
	private boolean adjusting;
	private double minZoom = 0.05, maxZoom = 8;

	public Viewer(GraphView view) {
		this.view = navigator = view;
		setLayout(new BorderLayout());
		JPanel pan = new JPanel(new GridLayout(3, 3));
		byte[] dirs = {0, 1, 0, 8, -1, 4, 0, 2, 0};
		for (byte d : dirs) {
			if (d > 0) {
				JButton b = new JButton(new ArrowIcon(this, d));
				b.addMouseListener(new ClickRepeater(this, new PanAction(d)));
				pan.add(b);
			} else if (d < 0) {
				pan.add(new JButton(new FitContentAction(this, new CircleIcon(this))));
			} else {
				pan.add(new JPanel());
			}
		}
		add(pan, BorderLayout.NORTH);
		slider = new JSlider(JSlider.VERTICAL, (int) Math.round(Math.log10(minZoom) * 100), (int) Math.round(Math.log10(maxZoom) * 100), 0);
		slider.addChangeListener(new ZoomSliderListener(this, null));
		add(slider, BorderLayout.CENTER);
		JPanel zoom = new JPanel(new GridLayout(1, 2));
		zoom.add(zoomButton("-", 0.8));
		zoom.add(zoomButton("+", 1.25));
		add(zoom, BorderLayout.SOUTH);
		view.addPropertyChangeListener("Zoom", e -> {
			if (!adjusting) {
				adjusting = true;
				slider.setValue((int) Math.round(Math.log10(view.getZoom()) * 100));
				adjusting = false;
			}
		});
	}

	private JButton zoomButton(String text, double factor) {
		ZoomAction a = new ZoomAction(this, factor, null);
		JButton b = new JButton(a);
		b.setText(text);
		b.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				a.zoomTimer.start();
			}

			public void mouseReleased(MouseEvent e) {
				a.zoomTimer.stop();
			}
		});
		return b;
	}

	public double minZoom() {
		return minZoom;
	}

	public double maxZoom() {
		return maxZoom;
	}

	public void setZoomRange(double min, double max) {
		minZoom = min;
		maxZoom = max;
		slider.setMinimum((int) Math.round(Math.log10(min) * 100));
		slider.setMaximum((int) Math.round(Math.log10(max) * 100));
	}

	static boolean isAdjusting(Viewer v) {
		return v.adjusting;
	}

	static void setAdjusting(Viewer v, boolean b) {
		v.adjusting = b;
	}

	/** Moves the view a quarter of its size in a direction: 1 up, 2 down, 4 right, 8 left. */
	private final class PanAction extends AbstractAction {
		private final byte direction;

		PanAction(byte direction) {
			this.direction = direction;
		}

		public void actionPerformed(ActionEvent e) {
			Point2D p = view.getViewPoint();
			double dx = view.getWidth() / (4 * view.getZoom()), dy = view.getHeight() / (4 * view.getZoom());
			view.setViewPoint(p.getX() + (direction == 4 ? dx : direction == 8 ? -dx : 0), p.getY() + (direction == 2 ? dy : direction == 1 ? -dy : 0));
		}
	}
}
