/*
 * Draws animated panels, network lines, flow arrows, labels and boxes into images and checks
 * pixels, transforms and callback order. paint sizes a panel and paints it into a fresh image, and
 * inkInColumn counts non-white pixels down one column, which gives the thickness of a horizontal
 * stroke or the height of an arrow at that x. The first test runs the panel's animation thread, so
 * it waits for steps and then reads the results on the Swing event thread. The other tests render
 * directly into images without starting any animation.
 */
package edu.belvaren.power.displayobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.belvaren.power.dataobjects.BranchData;
import edu.belvaren.power.dataobjects.PowerSystem;
import edu.belvaren.power.dataobjects.PowerSystemTest;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Animated panels and network drawing, drawn into images.
 */
public class PanelsAndNetworkDrawingTest {

	static BufferedImage paint(AnimatedPanel panel, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// The panel is sized before painting so its layout and transforms match the target image.
		panel.setSize(width, height);
		Graphics2D g2d = image.createGraphics();
		panel.paint(g2d);
		g2d.dispose();
		return image;
	}

	static boolean isWhite(BufferedImage image, int x, int y) {
		// Masks off the top byte so only RGB counts when testing for white.
		return (image.getRGB(x, y) & 0xFFFFFF) == 0xFFFFFF;
	}

	/** Rows that are not white in a column of the image. */
	static int inkInColumn(BufferedImage image, int x) {
		// Counts the pixels in one column that are not white; across a horizontal stroke this is
		// its thickness in pixels.
		int ink = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			ink += isWhite(image, x, y) ? 0 : 1;
		}
		return ink;
	}

	static Renderable square(Color color) {
		// Fills a 10x10 square at the origin and reports that it drew.
		return g2d -> {
			g2d.setColor(color);
			g2d.fill(new Rectangle2D.Double(0, 0, 10, 10));
			return true;
		};
	}

	@Test
	public void panelDrawsItsLayersBottomFirstInEachAnimationFrame() throws Exception {
		AnimatedPanel panel = new AnimatedPanel(100, 100, 20, 5, true);
		panel.setSize(100, 100);
		StringBuilder order = new StringBuilder();
		// Each recorder appends its layer name; the length test is always true, so the renderable
		// reports that it drew.
		panel.getTopLayerRenderables().add(g -> order.append("top ").length() > 0);
		panel.getMiddleLayerRenderables().add(g -> order.append("middle ").length() > 0);
		panel.getBottomLayerRenderables().add(square(Color.RED));
		panel.getBottomLayerRenderables().add(g -> order.append("bottom ").length() > 0);
		// until the animation runs, painting shows the background only
		assertTrue(isWhite(paint(panel, 100, 100), 5, 5));
		assertEquals("", order.toString());

		int[] steps = new int[1];
		// Counts animation steps so the test can wait for five of them.
		panel.getAnimatables().add(() -> ++steps[0] > 0);
		long start = System.currentTimeMillis();
		// Starting twice is expected to leave a single animation running normally.
		panel.startGame();
		panel.startGame();
		// Polls every 10 ms, giving up after 5 seconds so a stalled animation fails the assertion
		// rather than hanging.
		while (steps[0] < 5 && System.currentTimeMillis() - start < 5000) {
			Thread.sleep(10);
		}
		assertTrue(steps[0] >= 5);
		// each frame lasts at least the period
		assertTrue(System.currentTimeMillis() - start >= 4 * 20);
		// Reading and painting on the event thread sees the layers drawn by the animation,
		// expected in bottom, middle, top order every frame, with the red square now shown at (5,
		// 5).
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(order.toString().startsWith("bottom middle top bottom middle top "));
			BufferedImage image = paint(panel, 100, 100);
			assertFalse(isWhite(image, 5, 5));
			assertTrue(isWhite(image, 50, 50));
		});
	}

	@Test
	public void xyBoundsPutYUpAndPaintComponentPanelsScale() {
		// Bounds (100, 50) to (500, 350) fill the 400x300 panel with y upward: (300, 200) maps to
		// x 300 - 100 = 200 and y 300 - (200 - 50) = 150.
		AnimatedPanelWithXYBounds xy = new AnimatedPanelWithXYBounds(400, 300, 20, 5, false, new Point2D.Double(100, 50), new Point2D.Double(500, 350));
		xy.setSize(400, 300);
		Graphics2D g2d = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		xy.performInitialTransform(g2d);
		assertEquals(new Point2D.Double(200, 150), g2d.getTransform().transform(new Point2D.Double(300, 200), null));
		assertEquals(new Point2D.Double(350, 250), g2d.getTransform().transform(new Point2D.Double(450, 100), null));

		AnimatedPanelUsingPaintComponent scaled = new AnimatedPanelUsingPaintComponent(100, 100, 20, 5, false);
		// At scale 2 the square from 10 to 30 is drawn from 20 to 60, so 15 and 65 stay white
		// while 25 and 55 are inked.
		scaled.setScaleFactor(2);
		int[] renders = new int[1];
		scaled.getBottomLayerRenderables().add(g -> {
			g.setColor(Color.BLUE);
			g.fill(new Rectangle2D.Double(10, 10, 20, 20));
			return ++renders[0] > 0;
		});
		BufferedImage image = paint(scaled, 100, 100);
		assertEquals(1, renders[0]);
		assertTrue(isWhite(image, 15, 15) && isWhite(image, 65, 65));
		assertFalse(isWhite(image, 25, 25) || isWhite(image, 55, 55));
	}

	@Test
	public void arrowsPointTheWayTheBranchFlows() {
		// Both flow signs are drawn over the same line from x = 10 to 110.
		for (double flow : new double[] { 100, -100 }) {
			BranchData branch = PowerSystemTest.twoBusBranch(flow, 100);
			ArrayList<LineAndDistanceInfoProvider> lines = new ArrayList<LineAndDistanceInfoProvider>();
			lines.add(new SimpleLineDisplayWithDistanceInfo(new Point2D.Double(10, 50), new Point2D.Double(110, 50), 1, 0));
			FlowArrowsForBranchData arrows = new FlowArrowsForBranchData(branch, lines, 0.1, 40, 60, new FlowArrowColorStatic(Color.GREEN));
			arrows.setSwitchableObject(branch);
			BufferedImage image = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = image.createGraphics();
			g2d.setColor(Color.WHITE);
			g2d.fillRect(0, 0, 120, 100);
			arrows.render(g2d);
			// the base of a triangle is wide, its tip narrow
			if (flow > 0) {
				// For positive flow the arrow's wide base is near the line's start and its tip
				// further along; negative flow reverses this.
				assertTrue(inkInColumn(image, 12) > 30 && inkInColumn(image, 48) < 8);
			} else {
				assertTrue(inkInColumn(image, 48) > 30 && inkInColumn(image, 12) < 8);
			}
			assertTrue(arrows.animationstep());
			// Once the branch is opened, animationstep reports false.
			branch.setClosed(false);
			assertFalse(arrows.animationstep());
		}
	}

	@Test
	public void branchLineThickensPastItsWarningShare() {
		// With a rating of 100, flows of 50, 95 and 120 are expected to draw 2, 10 and 20 pixels
		// thick, matching the widths given beside the 0.9 and 1.0 shares.
		BranchThicknessDynamic thickness = new BranchThicknessDynamic(2, 0.9, 10, 1.0, 20);
		int[] widths = new int[3];
		double[] flows = { 50, 95, 120 };
		for (int i = 0; i < flows.length; i++) {
			SimpleBranchDisplayWithDistanceInfo line = new SimpleBranchDisplayWithDistanceInfo(new Point2D.Double(0, 50),
					new Point2D.Double(100, 50), thickness, 0, PowerSystemTest.twoBusBranch(flows[i], 100), new BranchColorStatic(Color.BLUE));
			BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = image.createGraphics();
			g2d.setColor(Color.WHITE);
			g2d.fillRect(0, 0, 100, 100);
			line.render(g2d);
			widths[i] = inkInColumn(image, 50);
			// The line's centre is expected to be drawn solid blue at every thickness.
			assertEquals(Color.BLUE.getRGB(), image.getRGB(50, 50));
		}
		assertEquals(2, widths[0]);
		assertEquals(10, widths[1]);
		assertEquals(20, widths[2]);
	}

	@Test
	public void geometryAlongChainedLines() {
		ArrayList<LineAndDistanceInfoProvider> lines = new ArrayList<LineAndDistanceInfoProvider>();
		// The first segment is 50 long (a 3-4-5 triangle), and the second starts at distance 50
		// and runs 100 more, ending at 150.
		SimpleLineDisplayWithDistanceInfo first = new SimpleLineDisplayWithDistanceInfo(new Point2D.Double(0, 0), new Point2D.Double(30, 40), 1, 0);
		lines.add(first);
		lines.add(new SimpleLineDisplayWithDistanceInfo(new Point2D.Double(30, 40), new Point2D.Double(30, 140), 1, first.getEndDistance()));
		// Distance 25 is halfway along the first segment, giving (15, 20); distance 70 is 20 into
		// the second, giving (30, 60); distances past 150 or below 0 give null.
		assertEquals(new Point2D.Double(15, 20), DrawUtilities.getPointAtDistanceOnLines(25, lines));
		assertEquals(new Point2D.Double(30, 60), DrawUtilities.getPointAtDistanceOnLines(70, lines));
		assertNull(DrawUtilities.getPointAtDistanceOnLines(151, lines));
		assertNull(DrawUtilities.getPointAtDistanceOnLines(-1, lines));

		// past the segment's end the distance is to the end point
		assertEquals(5, DrawUtilities.distanceFromLineToPoint(new Point2D.Double(0, 0), new Point2D.Double(10, 0), new Point2D.Double(13, 4)), 1e-9);
		// A point beside the segment is measured straight across to it: 4 from (5, -4).
		assertEquals(4, DrawUtilities.distanceFromLineToPoint(new Point2D.Double(0, 0), new Point2D.Double(10, 0), new Point2D.Double(5, -4)), 1e-9);
		// The scale is the smaller of width and height ratios: 200x100 into 100x80 gives min(0.5,
		// 0.8) = 0.5, and 100x100 gives min(1, 0.8) = 0.8.
		assertEquals(0.5, DrawUtilities.getImageScaleToFitInBounds(200, 100, 100, 80), 1e-9);
		assertEquals(0.8, DrawUtilities.getImageScaleToFitInBounds(100, 100, 100, 80), 1e-9);
	}

	@Test
	public void labelsAndBoxesShowTheirData() {
		BranchData branch = PowerSystemTest.twoBusBranch(100, 100);
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		BranchWattFlowLabel flowLabel = new BranchWattFlowLabel(new Point2D.Double(10, 10), 12, Color.BLACK, 0, branch);
		// A branch flow of 100 is shown as 100 W.
		assertEquals("Current power consumed: 100 W", flowLabel.getCaption());
		StoredEnergyLabel stored = new StoredEnergyLabel(new Point2D.Double(), 12, Color.BLACK, 0, () -> 12.4);
		// 12.4 MWh is rounded to a whole number in the caption.
		assertEquals("12 MWh stored", stored.getCaption());
		BasicTextLabel basic = new BasicTextLabel(new Point2D.Double(100, 100), 12, Color.BLACK, 0, "Hi",
				DataLabel.DataLabelHorizontalAlignment.RIGHT, DataLabel.DataLabelVerticalAlignment.BOTTOM);
		basic.setCaption("Hello");
		TextLabel text = new TextLabel(new Point2D.Double(50, 50), 12, Color.BLACK, 0);
		text.setLabelText("Text");
		Renderable[] all = { flowLabel, stored, basic, text, new CircuitBreakerBoxDisplay(new Point2D.Double(200, 100), 75, 50),
				new Connector(new Point2D.Double(300, 30), 10, 10, Color.BLACK, Color.RED, Color.BLACK, Color.GRAY) };
		for (Renderable r : all) {
			assertTrue(r.render(g2d));
		}
		assertEquals("Hello", basic.getCaption());
		assertEquals(DataLabel.DataLabelHorizontalAlignment.RIGHT, basic.getHorizontalAlignment());
		assertEquals(DataLabel.DataLabelVerticalAlignment.BOTTOM, basic.getVerticalAlignment());
		// right-aligned on its corner: the text ends there
		assertEquals(100, basic.getRenderTransform().getTranslateX() + basic.getWidth(), 1e-6);

		ShapeContainer shapes = new ShapeContainer(new BasicStroke(3), Color.MAGENTA);
		shapes.addShape(new Rectangle2D.Double(10, 200, 50, 50));
		shapes.render(g2d);
		// The 3-pixel stroke covers the rectangle's left edge at x = 10.
		assertEquals(Color.MAGENTA.getRGB(), image.getRGB(10, 220));

		// Overriding getSystemBlackout forces a blackout so the display draws; a solved empty
		// system gives none, and render reports false.
		BlackoutDisplay blackout = new BlackoutDisplay(new PowerSystem() {
			@Override
			public boolean getSystemBlackout() {
				return true;
			}
		});
		assertTrue(blackout.render(g2d));
		PowerSystem lit = new PowerSystem();
		lit.solve();
		assertFalse(new BlackoutDisplay(lit).render(g2d));

		ArrayList<FadingDataLabel> faded = new ArrayList<FadingDataLabel>();
		// After five steps of a 3-step fade, the listener has been called once and the text is
		// fully transparent.
		FadingDataLabel fading = new FadingDataLabel(new Point2D.Double(), 12, Color.BLACK, 0, 3);
		fading.registerListener(faded::add);
		for (int i = 0; i < 5; i++) {
			fading.animationstep();
		}
		assertEquals(1, faded.size());
		assertEquals(0, fading.getTextColor().getAlpha());

		// The subclass supplies two lines; the box is expected to draw black both at (20, 22) and
		// up to (10, 10), above and left of its given position.
		MultilineDisplay box = new MultilineDisplay(20, 20) {
			protected ArrayList<String> getStrings() {
				ArrayList<String> strings = new ArrayList<String>();
				strings.add("one");
				strings.add("two");
				return strings;
			}
		};
		BufferedImage boxImage = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		box.render(boxImage.createGraphics());
		assertEquals(Color.BLACK.getRGB(), boxImage.getRGB(20, 22));
		assertEquals(Color.BLACK.getRGB(), boxImage.getRGB(10, 10));
	}
}
