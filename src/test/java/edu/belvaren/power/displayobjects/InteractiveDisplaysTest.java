/*
 * Drives the bus inset, city and plant displays and a selectable appliance load with synthetic
 * mouse events and checks the model values they change. Each display is first rendered into the
 * shared image, which sets the transforms used to place events. The mouse helper then maps a point
 * given in a control's own coordinates through that transform into panel pixels. Presses and drags
 * on handles change generator capacity, load peak and MW setpoints; presses away from them are
 * expected to change nothing.
 */
package edu.belvaren.power.displayobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.belvaren.power.dataobjects.BranchData;
import edu.belvaren.power.dataobjects.DemandProviderFromLineFlow;
import edu.belvaren.power.dataobjects.GeneratorData;
import edu.belvaren.power.dataobjects.GeneratorDataWithLinearCostAndEmissions;
import edu.belvaren.power.dataobjects.GeneratorType;
import edu.belvaren.power.dataobjects.LoadData;
import edu.belvaren.power.dataobjects.LoadDynamicData;
import edu.belvaren.power.dataobjects.NodeData;
import edu.belvaren.power.dataobjects.PowerSystem;
import edu.belvaren.power.dataobjects.PowerSystemTest;
import edu.belvaren.power.displayobjects.loads.CityDisplay;
import edu.belvaren.power.displayobjects.loads.LoadDisplay;
import edu.belvaren.power.displayobjects.loads.LoadSelectableGaming;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * Bus inset, city and plant displays, appliance loads, driven by mouse events on the
 * panel that holds them.
 */
public class InteractiveDisplaysTest {

	/**
	 * The panel serves only as the source component of the synthetic mouse events.
	 */
	AnimatedPanel panel = new AnimatedPanel(600, 600, 20, 5, false);
	BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);

	/**
	 * Clears the shared image to white before each render so pixel checks see only the latest
	 * display.
	 */
	void render(Renderable r) {
		Graphics2D g2d = image.createGraphics();
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, 600, 600);
		r.render(g2d);
		g2d.dispose();
	}

	/**
	 * Takes coordinates in a control's local space so the tests do not depend on where a display
	 * placed itself; the point is rounded to whole pixels, with one click and no popup trigger.
	 */
	MouseEvent mouse(int id, AffineTransform xform, double x, double y) {
		Point2D p = xform.transform(new Point2D.Double(x, y), null);
		return new MouseEvent(panel, id, 0, 0, (int) Math.round(p.getX()), (int) Math.round(p.getY()), 1, false);
	}

	@Test
	public void busInsetSlidersSetGeneratorCapacityAndLoadPeak() {
		PowerSystem ps = new PowerSystem();
		NodeData bus = new NodeData(1, 1, 0, true), other = new NodeData(2, 1, 0);
		// These peaks set the ranges of the inset's generator and load sliders.
		bus.peakGen = 400;
		bus.peakLoad = 200;
		ps.addNode(bus);
		ps.addNode(other);
		GeneratorDataWithLinearCostAndEmissions gen = new GeneratorDataWithLinearCostAndEmissions(bus, 100, 0, 200, 0, 0, 0, true, 0, 20, 0, 1, false);
		LoadDynamicData load = new LoadDynamicData(bus, 50, 0, true);
		new LoadData(other, 30, 0, true);
		BranchData branch = new BranchData(bus, other, 0.1, 0, 100, true);
		ps.addBranch(branch);
		ps.solve();

		// Node positions and the branch's drawn path from the bus give the inset its lines and one
		// set of flow arrows.
		HashMap<NodeData, Point2D.Double> display = new HashMap<NodeData, Point2D.Double>();
		display.put(bus, new Point2D.Double(100, 100));
		display.put(other, new Point2D.Double(300, 100));
		ArrayList<Point2D.Double> coords = new ArrayList<Point2D.Double>();
		coords.add(display.get(bus));
		coords.add(display.get(other));
		HashMap<NodeData, ArrayList<BranchCoordsAndData>> lines = new HashMap<NodeData, ArrayList<BranchCoordsAndData>>();
		lines.put(bus, new ArrayList<BranchCoordsAndData>());
		lines.get(bus).add(new BranchCoordsAndData(coords, branch));
		HashMap<GeneratorData, GeneratorType> types = new HashMap<GeneratorData, GeneratorType>();
		types.put(gen, GeneratorType.COAL);
		// Returns a blank transparent image of the requested size, which is enough for the inset
		// to draw its generator icon.
		GeneratorIconProvider icons = (type, w, h) -> new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		BusInset inset = new BusInset(bus, lines, display, types, icons, new BranchColorStatic(Color.BLACK),
				new BranchThicknessStatic(3), new FlowArrowColorStatic(Color.GREEN));
		inset.setCurrentNode(bus);
		assertEquals(1, inset.flowArrowList.size());
		assertTrue(inset.animationstep());
		render(inset);

		// drag the load icon's handle to half of the bus's peak load
		LoadDynamicIcon loadIcon = inset.loadIcon;
		Point2D.Double handle = loadIcon.handleTop;
		// Pressing 2 units below the handle's top grabs the load handle.
		inset.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, loadIcon.renderXForm, handle.x, handle.y + 2));
		// (0.1 + 0.9) / 2 = 0.5, times 400 is 200, times 2/3 is about 133.3; dragging there is
		// expected to set the peak to about 100, half of the bus's 200 peak load.
		double sliderMiddle = (0.1 + 0.9) / 2 * 400 * 2 / 3;
		inset.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, loadIcon.renderXForm, sliderMiddle, handle.y));
		assertEquals(100, load.getPeakMW(), 1);
		// The load's present MW follows its new peak exactly.
		assertEquals(load.getPeakMW(), load.getMW(), 0);

		// drag the generator's capacity slider to its top: the bus's peak generation
		GeneratorIcon genIcon = inset.genIcons.get(0);
		// Dragging far above the slider's top, to -1000, is expected to stop at the bus's 400 MW
		// peak generation.
		inset.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, genIcon.renderXForm, genIcon.sliderFromPoint.x + 1, 0));
		inset.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, genIcon.renderXForm, genIcon.sliderFromPoint.x, -1000));
		assertEquals(400, gen.getMaxMW(), 1e-9);

		// hovering over the icon shows its tooltip; a press away from the handles drags nothing
		inset.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, genIcon.tooltipXForm, 5, 5));
		assertTrue(genIcon.displayTooltip);
		inset.mouseMoved(mouse(MouseEvent.MOUSE_MOVED, loadIcon.renderXForm, 5, 5));
		assertTrue(loadIcon.displayTooltip);
		render(inset);
		// A press at the icon's origin misses the handle, so the drag leaves the peak at about
		// 100.
		inset.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, loadIcon.renderXForm, 0, 0));
		inset.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, loadIcon.renderXForm, 0, 0));
		assertEquals(100, load.getPeakMW(), 1);
	}

	@Test
	public void cityAndPlantControlsChangeMWByTheStepAndADisconnectedCityShowsBlackout() throws Exception {
		// The city starts at 15 MW and its control changes it in steps of 10.
		LoadData cityLoad = new LoadData(new NodeData(1, 1, 0), 15, 0, true);
		CityDisplay city = new CityDisplay(new Point2D.Double(50, 50), CityDisplay.CityType.RESIDENTIAL, "Town", cityLoad, 10);
		render(city);
		LoadMWControl control = city.getLoadControl();
		AffineTransform xform = control.getRenderTransform();
		double width = control.getWidth(), height = control.getHeight();
		// A press near the control's right end adds one step, taking 15 to 25.
		city.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, xform, 0.95 * width, -height / 2));
		assertEquals(25, cityLoad.getMW(), 0);
		// Presses at the control's middle and well below it are expected to leave the load at 25.
		city.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, xform, 0.5 * width, -height / 2));
		city.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, xform, 0.95 * width, 3 * height));
		assertEquals(25, cityLoad.getMW(), 0);
		// Three presses near the left end go 25, 15, 5 and then stop at 0 rather than going
		// negative.
		for (int i = 0; i < 3; i++) {
			city.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, xform, 0.05 * width, -height / 2));
		}
		assertEquals(0, cityLoad.getMW(), 0);
		// Kept to compare against the disconnected city drawn at the same spot.
		int lit = image.getRGB(55, 55);

		// This city's load is disconnected, so it is expected to draw darker: the pixel's red
		// channel under 60% of the lit city's.
		CityDisplay dark = new CityDisplay(new Point2D.Double(50, 50), CityDisplay.CityType.RESIDENTIAL, "Town", new LoadData(new NodeData(2, 1, 0), 15, 0, false), 10);
		render(dark);
		Color corner = new Color(image.getRGB(55, 55)), litCorner = new Color(lit);
		assertTrue(corner.getRed() < litCorner.getRed() * 0.6);
		assertFalse(image.getRGB(100, 90) == image.getRGB(55, 55));

		// The plant starts at 100 MW and its control's step is 25, so one press on the right gives
		// 125.
		GeneratorData gen = new GeneratorData(new NodeData(3, 1, 0), 100, 0, 300, 0, 0, 0, true);
		CoalPlantDisplay plant = new CoalPlantDisplay(new Point2D.Double(200, 200), 1, 25, gen);
		assertEquals("Coal 1", plant.getCaption());
		render(plant);
		LoadMWControl genControl = plant.gencontrol;
		plant.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, genControl.getRenderTransform(), 0.95 * genControl.getWidth(), -genControl.getHeight() / 2));
		assertEquals(125, gen.getMWSetpoint(), 0);
		assertTrue(genControl.getCaption().contains("125 MW"));
	}

	@Test
	public void choosingAnApplianceSetsTheLoadsWattsAndPicture() {
		LoadData load = new LoadData(new NodeData(1, 1, 0), 0, 0, true);
		LoadSelectableGaming gaming = new LoadSelectableGaming(load, new Point2D.Double(100, 100),
				LoadDisplay.LoadDisplayAlignmentVertical.CENTER, LoadDisplay.LoadDisplayAlignmentHorizontal.CENTER);
		// Building the appliance load already sets its MW to 156.6 from the default choice.
		assertEquals(156.6, load.getMW(), 1e-9);
		assertEquals("Entertainment", gaming.getLabel().getText());
		JComboBox box = gaming.getComboBox();
		// Choosing entry 3 sets the load to 16.8 and the description to Wii; demand times the watt
		// multiplier gives the same 16.8.
		box.setSelectedIndex(3);
		assertEquals(16.8, load.getMW(), 1e-9);
		assertEquals(16.8, gaming.getDemand() * gaming.getWattMultiplier(), 1e-9);
		assertEquals("Wii", gaming.getDescription());
		render(gaming);
		// the 100x80 picture centred on (100, 100)
		assertFalse(image.getRGB(100, 100) == Color.WHITE.getRGB());
		// x = 45 lies left of the picture, which spans 50 to 150, so it stays white.
		assertEquals(Color.WHITE.getRGB(), image.getRGB(45, 100));
		// The appliance load reports no change on an animation step.
		assertFalse(gaming.animationstep());

		// A line flow of 0.0012 scaled by 1000 for kW reads as 1.2.
		BranchData line = PowerSystemTest.twoBusBranch(0.0012, 1);
		DemandProviderFromLineFlow flow = new DemandProviderFromLineFlow(line, "kW", 1000);
		assertEquals(1.2, flow.getDemand() * flow.getWattMultiplier(), 1e-9);
	}
}
