/*
 * Checks that cost and emission figures from a solved two-bus system reach time series, caption
 * overlays, total labels and plot windows, and that energy plots sum a branch's flow over a
 * simulated day. The instance initializer builds and solves the shared system before each test
 * reads it: one coal unit serving a 100 MW load over one branch. The assertions expect 3000 $/hr
 * and 90 tons/hr from that unit at this dispatch. The stops counter is shared by the stop
 * callbacks inside a test, so its expected value grows as more plots finish.
 */
package edu.belvaren.power.displayobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.belvaren.power.dataobjects.BranchData;
import edu.belvaren.power.dataobjects.CostAndEmissionsProvider;
import edu.belvaren.power.dataobjects.CostAndEmissionsTimeSeries;
import edu.belvaren.power.dataobjects.GeneratorDataWithExportImportPenalties;
import edu.belvaren.power.dataobjects.GeneratorDataWithLinearCostAndEmissions;
import edu.belvaren.power.dataobjects.LoadData;
import edu.belvaren.power.dataobjects.NodeData;
import edu.belvaren.power.dataobjects.PowerSystem;
import edu.belvaren.power.dataobjects.SimulationClock;
import edu.belvaren.power.dataobjects.TotalCostAndEmissionsSeries;
import edu.belvaren.power.dataobjects.TransmissionAndDistributionCosts;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.junit.Test;

/**
 * Costs and emissions, cost and emissions plot windows, energy plots.
 */
public class CostAndEnergyPlotsTest {

	PowerSystem psystem = new PowerSystem();
	NodeData n1 = new NodeData(1, 1, 0, true);
	NodeData n2 = new NodeData(2, 1, 0);
	GeneratorDataWithLinearCostAndEmissions coal = new GeneratorDataWithLinearCostAndEmissions(n1, 0, 0, 500, 0, 0, 0, true, 500, 30, 2, 0.9, false);
	LoadData load = new LoadData(n2, 100, 0, true);
	BranchData branch = new BranchData(n1, n2, 0.1, 0, 500, true);
	/**
	 * One-element array so the lambdas below can increment it; each stop callback adds one when a
	 * plot finishes its run.
	 */
	int[] stops = new int[1];

	{
		// Runs for every test, because JUnit makes a fresh instance per test method, so no test
		// sees another's changes to the system.
		psystem.addNode(n1);
		psystem.addNode(n2);
		psystem.addGenerator(coal);
		psystem.addLoad(load);
		psystem.addBranch(branch);
		// Solving after all parts are added sets the dispatch and branch flow that every cost,
		// emission and energy assertion reads.
		psystem.solve();
	}

	@Test
	public void costsAndEmissionsBecomeSeriesPointsOverlayLinesAndLabels() {
		SimulationClock clock = new SimulationClock(new GregorianCalendar(2026, 0, 1, 8, 0).getTime(), 1, true);
		CostAndEmissionsTimeSeries series = new CostAndEmissionsTimeSeries(clock, "Cost", "Emissions", 2);
		series.addCostAndEmissionsProvider(coal);
		series.addCostAndEmissionsProvider(new TransmissionAndDistributionCosts(100, true));
		// With the count argument of 2 the series reports false on the first step and true on the
		// second.
		assertFalse(series.animationstep());
		assertTrue(series.animationstep());
		// The first cost sample, 3100, is the coal unit's 3000 plus the flat 100 from the
		// transmission and distribution provider; emissions come from the coal unit alone.
		assertEquals(3100, series.getCostTimeSeries().getValue(0).doubleValue(), 1e-9);
		assertEquals(90, series.getEmissionsTimeSeries().getValue(0).doubleValue(), 1e-9);

		ArrayList<CostAndEmissionsProvider> providers = new ArrayList<CostAndEmissionsProvider>();
		providers.add(coal);
		// The assertions below expect this unit's overlay to read as a $400/hr payment.
		GeneratorDataWithExportImportPenalties tie = new GeneratorDataWithExportImportPenalties(n2, -10, -100, 100, 0, 0, 0, true, 40);
		providers.add(tie);
		TotalCostAndEmissionsSeries totals = new TotalCostAndEmissionsSeries(clock, providers, "Cost", "Emissions");
		totals.animationstep();
		// The clock is advanced between the two total steps, and afterward the series is expected
		// to hold two samples.
		clock.animationstep();
		totals.animationstep();
		assertEquals(2, totals.getCostTimeSeries().getItemCount());
		// 2600 matches the coal unit's 3000 less the 400 payment shown for the tie unit.
		assertEquals(2600, totals.getCostTimeSeries().getValue(1).doubleValue(), 1e-9);

		CostAndEmissionsOverlay overlay = new CostAndEmissionsOverlay(new Point2D.Double(50, 50), coal);
		assertEquals("Cost: $3,000/hr", overlay.getCaptionLine1());
		assertEquals("Emissions: 90.0 tons/hr", overlay.getCaptionLine2());
		assertEquals("Payment: $400/hr", new CostAndEmissionsOverlay(new Point2D.Double(), tie).getCaptionLine1());
		assertEquals("Payment: $100/hr", new CostAndEmissionsOverlay(new Point2D.Double(), new TransmissionAndDistributionCosts(100, true)).getCaptionLine1());
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		// render reports true while the overlay is visible and false once it is hidden.
		assertTrue(overlay.render(image.createGraphics()));
		overlay.setVisible(false);
		assertFalse(overlay.render(image.createGraphics()));

		// Totals are rounded to whole units with thousands separators: 12345.6 shows as $12,346
		// and 1234.4 as 1,234.
		assertEquals("Total Costs: $12,346/hr", new TotalCostLabel(new Point2D.Double(), 12, Color.BLACK, 0, () -> 12345.6).getCaption());
		assertEquals("Total Emissions: 1,234/hr", new TotalEmissionsLabel(new Point2D.Double(), 12, Color.BLACK, 0, () -> 1234.4).getCaption());
	}

	@Test
	public void lesson4WindowPlotsTotalsOverADayAndStackedSeriesOpen() {
		Lesson4CostAndEmissionsPlotPanel panel = new Lesson4CostAndEmissionsPlotPanel("Costs", psystem, new TransmissionAndDistributionCosts(100, true), 100, 60, 1, 0, 1000);
		try {
			// Before integration starts, the panel's totals are the current hourly figures of the
			// solved system.
			assertEquals(3100, panel.getTotalCost(), 1e-9);
			assertEquals(90, panel.getTotalEmissions(), 1e-9);
			panel.startIntegration();
			// After 24 updates the panel has stopped integrating, and its cost series holds 23
			// points.
			for (int i = 0; i < 24; i++) {
				panel.updatePlot();
			}
			assertFalse(panel.getIntegrating());
			assertEquals(23, panel.totalCostSeries.getItemCount());
			// The panel itself serves as the label's total-cost source.
			assertEquals("Total Costs: $3,100/hr", new TotalCostLabel(new Point2D.Double(), 12, Color.BLACK, 0, panel).getCaption());
		} finally {
			// Disposing in finally closes the window even when an assertion fails.
			panel.dispose();
		}

		// Bottom rises from 10 to 14 and top stays at 5, so the stacked peak is 19; the 1.5
		// tolerance on the upper bound of 20 leaves room for the axis margin.
		TimeSeries bottom = new TimeSeries("Bottom", Minute.class), top = new TimeSeries("Top", Minute.class);
		for (int i = 0; i < 5; i++) {
			bottom.add(new Minute(i, 10, 1, 1, 2026), 10 + i);
			top.add(new Minute(i, 10, 1, 1, 2026), 5);
		}
		StackedTimeSeriesPlot stacked = new StackedTimeSeriesPlot("Stacked", 0, 100, 400, 300, bottom, top, "MW");
		try {
			assertTrue(stacked.isShowing());
			// The plot's dataset is expected to keep both series in the order given, sharing five
			// x values.
			TimeSeriesTableXYDataSet dataset = (TimeSeriesTableXYDataSet) stacked.timePlot.getDataset();
			assertEquals(2, dataset.getSeriesCount());
			assertEquals(5, dataset.getItemCount());
			assertEquals("Top", dataset.getSeriesKey(1));
			// stacked: the top of the second area is the sum of both series
			assertEquals(20, stacked.timePlot.getRangeAxis().getRange().getUpperBound(), 1.5);
		} finally {
			stacked.dispose();
		}
	}

	@Test
	public void branchFlowIsSummedIntoEnergyUntilTheEndOfTheDay() {
		// Both panels share the stops callback, so each increments it once when its day ends.
		Lesson1PlotPanel frame = new Lesson1PlotPanel("Energy", branch, 60, () -> stops[0]++, 0, 200);
		Lesson1PlotPanelForKiosk kiosk = new Lesson1PlotPanelForKiosk("Energy", branch, 60, () -> stops[0]++, 0, 200);
		try {
			frame.startIntegration();
			kiosk.startIntegration();
			for (int i = 0; i < 30; i++) {
				frame.updatePlot();
				kiosk.updatePlot();
			}
			// Thirty updates are enough for each panel to finish and call stop once, giving 2.
			assertEquals(2, stops[0]);
			// At 100 MW of branch flow the frame has summed 23 hours and the kiosk 24, so the two
			// differ by one step at the day's end.
			assertEquals(23 * 100, frame.getCurrentEnergyUsage(), 1e-6);
			assertEquals(24 * 100, kiosk.getCurrentEnergyUsage(), 1e-6);
			assertEquals("Elapsed time (HH:MM): 23:00", new CumulativeTimeLabel(new Point2D.Double(), 12, Color.BLACK, 0, frame).getCaption());
		} finally {
			frame.dispose();
		}

		XYCumulativeEnergyPlot plot = new XYCumulativeEnergyPlot(new Point2D.Double(), 300, 200, branch, 0.75, 0, 2, 0, 200, () -> stops[0]++);
		XYCumulativeEnergyPlotAsChart chart = new XYCumulativeEnergyPlotAsChart(new Point2D.Double(), 300, 200, branch, 0.75, 0, 2, 0, 200, () -> stops[0]++);
		plot.startIntegration();
		chart.startIntegration();
		for (int i = 0; i < 5; i++) {
			plot.animationstep();
			chart.animationstep();
		}
		// Each of the two plots calls stop once within five steps, taking the count from 2 to 4,
		// with both sums at 200.
		assertEquals(4, stops[0]);
		assertEquals(200, plot.getCurrentSum(), 1e-6);
		assertEquals(200, chart.getCurrentSum(), 1e-6);
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		assertTrue(plot.render(image.createGraphics()));
		assertTrue(chart.render(image.createGraphics()));

		TimeLabel time = new TimeLabel(new Point2D.Double(), 12, Color.BLACK, 0, 10, 0);
		for (int i = 0; i < 3; i++) {
			time.animationstep();
		}
		// After three steps the label reads 24 hours and has paused itself.
		assertEquals("Time: 24 hr.", time.getCaption());
		assertTrue(time.getPaused());
	}
}
