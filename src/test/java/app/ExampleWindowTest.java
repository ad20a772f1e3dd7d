package app;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import app.graph.NodeIterator;
import app.table.Bounds;
import app.table.GraphView;
import app.table.Graph;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Opens the example's window on a real display (Xvfb in CI) and looks at a screenshot of it. */
class ExampleWindowTest {

	@Test
	void theWindowShowsTheGraph() throws Exception {
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs a display");
		Graph g = Example.addGroup(Example.createGraph());
		JFrame[] frame = new JFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = Example.createFrame(g);
			frame[0].setVisible(true);
		});
		try {
			Robot robot = new Robot();
			robot.waitForIdle();
			robot.delay(500);
			GraphView[] view = new GraphView[1];
			Point[] origin = new Point[1];
			SwingUtilities.invokeAndWait(() -> {
				view[0] = (GraphView) ((javax.swing.JSplitPane) frame[0].getContentPane().getComponent(0)).getRightComponent();
				origin[0] = view[0].getLocationOnScreen();
			});
			BufferedImage shot = robot.createScreenCapture(new Rectangle(origin[0], view[0].getSize()));
			int seen = 0;
			for (NodeIterator i = g.nodes(); i.ok(); i.next()) {
				Bounds r = g.getNodeRealizer(i.node());
				if ("Group".equals(r.getText())) {
					continue;
				}
				int x = view[0].toViewX(r.getX() + 4), y = view[0].toViewY(r.getY() + 4);
				assertEquals(r.getFillColor().getRGB() & 0xffffff, shot.getRGB(x, y) & 0xffffff, "fill of " + r.getText());
				seen++;
			}
			assertEquals(5, seen);
		} finally {
			SwingUtilities.invokeAndWait(frame[0]::dispose);
		}
	}
}
