/*
 * Builds and shows a three-bus network on a triangle of branches. Node 3 is marked as the slack
 * bus and carries the city's load and an import/export tie. Data objects are registered with the
 * power system, and the same objects go to the panel, either as animatables stepped each frame or
 * as renderables in three layers. Display objects that react to the mouse are also added as
 * listeners. The system is solved once before the window opens.
 */
package edu.belvaren.power.example;

import edu.belvaren.power.dataobjects.BranchData;
import edu.belvaren.power.dataobjects.BranchOverloadMonitor;
import edu.belvaren.power.dataobjects.BranchOverloadMonitorParameters;
import edu.belvaren.power.dataobjects.GeneratorData;
import edu.belvaren.power.dataobjects.GeneratorDataWithExportImportPenalties;
import edu.belvaren.power.dataobjects.GeneratorDataWithLinearCostAndEmissions;
import edu.belvaren.power.dataobjects.GeneratorType;
import edu.belvaren.power.dataobjects.LoadData;
import edu.belvaren.power.dataobjects.NodeData;
import edu.belvaren.power.dataobjects.PowerSystem;
import edu.belvaren.power.dataobjects.SimulationClock;
import edu.belvaren.power.dataobjects.WindGeneratorDataWithLinearCostAndEmissions;
import edu.belvaren.power.displayobjects.AnimatedPanel;
import edu.belvaren.power.displayobjects.BlackoutDisplay;
import edu.belvaren.power.displayobjects.BranchColorStatic;
import edu.belvaren.power.displayobjects.BranchCoordsAndData;
import edu.belvaren.power.displayobjects.BranchThicknessDynamic;
import edu.belvaren.power.displayobjects.BusInset;
import edu.belvaren.power.displayobjects.CoalPlantDisplay;
import edu.belvaren.power.displayobjects.CostAndEmissionsOverlay;
import edu.belvaren.power.displayobjects.FlowArrowColorStatic;
import edu.belvaren.power.displayobjects.FlowArrowsForBranchData;
import edu.belvaren.power.displayobjects.GeneratorIconProvider;
import edu.belvaren.power.displayobjects.LineAndDistanceInfoProvider;
import edu.belvaren.power.displayobjects.SimClockDisplay;
import edu.belvaren.power.displayobjects.SimpleBranchDisplayWithDistanceInfo;
import edu.belvaren.power.displayobjects.WindMaxDisplay;
import edu.belvaren.power.displayobjects.loads.CityDisplay;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A three-bus network drawn and animated: a coal plant, a wind farm, and a city whose tie to a
 * neighbouring grid on the slack bus makes up the rest. A press on the city's or the plant's MW
 * control changes its MW.
 */
public class ThreeBusExample {

	public static void main(String[] args) throws Exception {
		// The UI is built on the event thread. run cannot throw checked exceptions, so any failure
		// is wrapped, and invokeAndWait passes it back to main.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					createAndShow();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	static void createAndShow() throws Exception {
		PowerSystem psystem = new PowerSystem();
		// nodeCoords is matched to nodes by index; the extra true argument makes node 3 the slack
		// bus, as in the test helper node().
		NodeData[] nodes = { new NodeData(1, 1, 0), new NodeData(2, 1, 0), new NodeData(3, 1, 0, true) };
		Point2D.Double[] nodeCoords = { new Point2D.Double(200, 150), new Point2D.Double(650, 150), new Point2D.Double(430, 330) };
		for (int i = 0; i < nodes.length; i++) {
			nodes[i].peakGen = 400;
			nodes[i].peakLoad = 400;
			psystem.addNode(nodes[i]);
		}
		// The plant starts at 150 MW within 0 to 300 MW. It costs 30 per MWh and emits 1.0 per
		// MWh, with its fixed cost of 500 left out of totals.
		GeneratorDataWithLinearCostAndEmissions coal = new GeneratorDataWithLinearCostAndEmissions(nodes[0], 150, 0, 300, 0, 0, 0, true, 500, 30, 0, 1.0, false);
		// The wind farm starts at 80 MW, and its available wind wanders between 0 and 120 MW.
		WindGeneratorDataWithLinearCostAndEmissions wind = new WindGeneratorDataWithLinearCostAndEmissions(nodes[1], 80, 0, 120, 5, true, 0, 0, 0, 0, false);
		LoadData city = new LoadData(nodes[2], 200, 0, true);
		psystem.addGenerator(coal);
		psystem.addGenerator(wind);
		psystem.addLoad(city);
		// imports up to 100 MW, exports up to 200 MW
		psystem.addGenerator(new GeneratorDataWithExportImportPenalties(nodes[2], 0, -200, 100, 0, 0, 0, true, 40));

		SimulationClock clock = new SimulationClock(new GregorianCalendar(2026, 0, 1, 0, 0).getTime(), 5, true, 1);
		AnimatedPanel panel = new AnimatedPanel(900, 600, 50, 10, true);
		panel.getAnimatables().add(psystem);
		panel.getAnimatables().add(clock);
		panel.getAnimatables().add(wind);
		// time stands still while the system is blacked out
		panel.getAnimatables().add(() -> {
			clock.setPausedForBlackout(psystem.getSystemBlackout());
			return false;
		});

		// nodeToLines lists every branch touching each node, and nodeToDisplay gives each node's
		// screen position; BusInset reads both.
		HashMap<NodeData, ArrayList<BranchCoordsAndData>> nodeToLines = new HashMap<NodeData, ArrayList<BranchCoordsAndData>>();
		HashMap<NodeData, Point2D.Double> nodeToDisplay = new HashMap<NodeData, Point2D.Double>();
		BranchThicknessDynamic thickness = new BranchThicknessDynamic(4, 0.9, 7, 1.0, 10);
		BranchColorStatic branchColor = new BranchColorStatic(Color.DARK_GRAY);
		FlowArrowColorStatic arrowColor = new FlowArrowColorStatic(new Color(0f, 1f, 0f, 0.6f));
		BranchOverloadMonitorParameters monitorParams = new BranchOverloadMonitorParameters(true, 20);
		// Each pair holds indices into nodes, giving the branches 1–2, 1–3 and 2–3.
		int[][] ends = { { 0, 1 }, { 0, 2 }, { 1, 2 } };
		for (int i = 0; i < nodes.length; i++) {
			nodeToDisplay.put(nodes[i], nodeCoords[i]);
			nodeToLines.put(nodes[i], new ArrayList<BranchCoordsAndData>());
		}
		for (int b = 0; b < ends.length; b++) {
			NodeData from = nodes[ends[b][0]], to = nodes[ends[b][1]];
			// Reactance 0.1 and a rating of 150 MW, closed at the start.
			BranchData branch = new BranchData(from, to, 0.1, 0.01, 150, true);
			psystem.addBranch(branch);
			// All monitors share one parameter object, which is enabled with a limit of 20 steps,
			// so a branch opens after more than 20 overloaded steps in a row.
			panel.getAnimatables().add(new BranchOverloadMonitor(branch, monitorParams));

			// The same coordinate list serves both nodes' entries and the line's endpoints.
			ArrayList<Point2D.Double> coords = new ArrayList<Point2D.Double>();
			coords.add(nodeToDisplay.get(from));
			coords.add(nodeToDisplay.get(to));
			nodeToLines.get(from).add(new BranchCoordsAndData(coords, branch));
			nodeToLines.get(to).add(new BranchCoordsAndData(coords, branch));

			SimpleBranchDisplayWithDistanceInfo line = new SimpleBranchDisplayWithDistanceInfo(coords.get(0), coords.get(1), thickness, 0, branch, branchColor);
			ArrayList<LineAndDistanceInfoProvider> lines = new ArrayList<LineAndDistanceInfoProvider>();
			lines.add(line);
			FlowArrowsForBranchData arrows = new FlowArrowsForBranchData(branch, lines, 0.05, 20, 25, arrowColor);
			arrows.setSwitchableObject(branch);
			// Lines go in the bottom layer, so the flow arrows in the middle layer are drawn over
			// them; the blackout notice is on top.
			panel.getBottomLayerRenderables().add(line);
			panel.getMiddleLayerRenderables().add(arrows);
			panel.getAnimatables().add(arrows);
		}
		// Solving here gives every display a solved state on the first frame.
		psystem.solve();

		CoalPlantDisplay plant = new CoalPlantDisplay(new Point2D.Double(40, 20), 1, 10, coal);
		CityDisplay cityDisplay = new CityDisplay(new Point2D.Double(470, 360), CityDisplay.CityType.RESIDENTIAL, "City", city, 10);
		HashMap<GeneratorData, GeneratorType> genTypes = new HashMap<GeneratorData, GeneratorType>();
		genTypes.put(coal, GeneratorType.COAL);
		genTypes.put(wind, GeneratorType.WIND);
		GeneratorIconProvider iconProvider = (type, width, height) -> {
			// BufferedImage rejects zero or negative sizes, so each side is held to at least 1
			// pixel.
			BufferedImage icon = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = icon.createGraphics();
			g.setColor(type == GeneratorType.WIND ? Color.CYAN : Color.DARK_GRAY);
			g.fillOval(0, 0, width, height);
			g.dispose();
			return icon;
		};
		// The inset starts on node 1. It needs both mouse and mouse-motion events, while the plant
		// and the city only need presses.
		BusInset inset = new BusInset(nodes[0], nodeToLines, nodeToDisplay, genTypes, iconProvider, branchColor, thickness, arrowColor);
		inset.setCurrentNode(nodes[0]);
		panel.getAnimatables().add(inset);

		panel.getMiddleLayerRenderables().add(plant);
		panel.getMiddleLayerRenderables().add(cityDisplay);
		panel.getMiddleLayerRenderables().add(new CostAndEmissionsOverlay(new Point2D.Double(250, 220), coal));
		panel.getMiddleLayerRenderables().add(new WindMaxDisplay(new Point2D.Double(600, 180), 12, Color.BLACK, 0, wind));
		panel.getMiddleLayerRenderables().add(new SimClockDisplay(new Point2D.Double(750, 20), 14, Color.BLACK, 0, clock));
		panel.getMiddleLayerRenderables().add(inset);
		panel.getTopLayerRenderables().add(new BlackoutDisplay(psystem, new Point2D.Double(450, 300)));
		panel.addMouseListener(plant);
		panel.addMouseListener(cityDisplay);
		panel.addMouseListener(inset);
		panel.addMouseMotionListener(inset);

		JFrame frame = new JFrame("Three-bus example");
		// Closing the window ends the program; pack sizes the frame to the panel.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(panel);
		frame.pack();
		frame.setVisible(true);
	}
}
