/*
 * Checks three time-driven behaviours through their public calls. A branch overload monitor opens
 * an overloaded branch only when enabled and only after its step limit is passed. The simulation
 * clock advances, freezes during blackout, stops past its end time and tells its listeners. An
 * hourly price gives the right rate at and around its breakpoints, and its plot draws inside its
 * box.
 */
package edu.belvaren.power.dataobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.belvaren.power.dataobjects.timeOfUseProviders.HourlyPrice;
import edu.belvaren.power.displayobjects.SimClockDisplay;
import edu.belvaren.power.displayobjects.TimeOfUsePriceOnelinePlot;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * Overload tripping, the simulation clock, time-of-use prices.
 */
public class ClockPriceAndMonitorTest {

	@Test
	public void overloadedBranchOpensAfterMoreThanNStepsAndTellsItsListener() {
		// 120 MW over a branch rated for 100 MW, so the branch is overloaded from the start.
		BranchData branch = PowerSystemTest.twoBusBranch(120, 100);
		// Disabled, with a limit of 3 steps.
		BranchOverloadMonitorParameters params = new BranchOverloadMonitorParameters(false, 3);
		BranchOverloadMonitor monitor = new BranchOverloadMonitor(branch, params);
		ArrayList<BranchOverloadMonitor> heard = new ArrayList<BranchOverloadMonitor>();
		monitor.registerListener(m -> heard.add(m));
		ArrayList<Boolean> closedWhenTold = new ArrayList<Boolean>();
		branch.registerTopologyChangeListener(() -> closedWhenTold.add(branch.getClosed()));

		// Ten steps while disabled leave the branch closed.
		for (int i = 0; i < 10; i++) {
			monitor.animationstep();
		}
		assertTrue(branch.getClosed());
		params.setStatus(true);
		// Once enabled, three overloaded steps leave the branch closed, and the fourth opens it,
		// which is more than 3.
		for (int i = 0; i < 3; i++) {
			monitor.animationstep();
		}
		assertTrue(branch.getClosed());
		monitor.animationstep();
		assertFalse(branch.getClosed());
		// The monitor's listener hears only one event. The topology listener sees false, so the
		// branch is already open when told, and it then carries no flow.
		assertEquals(1, heard.size());
		assertEquals("[false]", closedWhenTold.toString());
		assertEquals(0, branch.getDCMWFlow(), 0);
	}

	@Test
	public void clockTicksStopsAtTheEndPausesForBlackoutAndTellsListeners() {
		Calendar start = new GregorianCalendar(2026, 0, 1, 10, 0);
		Calendar end = new GregorianCalendar(2026, 0, 1, 10, 30);
		SimulationClock clock = new SimulationClock(start.getTime(), end.getTime(), 10, true, 1);
		ArrayList<String> heard = new ArrayList<String>();
		clock.addClockListener(new SimulationClockListener() {
			public void clockStarted(SimulationClock c) {
				heard.add("started");
			}

			public void clockStopped(SimulationClock c) {
				heard.add("stopped");
			}
		});
		SimClockDisplay display = new SimClockDisplay(new Point2D.Double(), 12, Color.BLACK, 0, clock);

		// The first step returns false and the second returns true, and after both the caption
		// reads 10:10.
		assertFalse(clock.animationstep());
		assertTrue(clock.animationstep());
		assertEquals("Current Time: 10:10 AM", display.getCaption());
		clock.setPausedForBlackout(true);
		// While paused for blackout, steps return false and the time stays at 10:10.
		assertFalse(clock.animationstep());
		assertFalse(clock.animationstep());
		assertEquals("Current Time: 10:10 AM", display.getCaption());
		clock.setPausedForBlackout(false);
		// Six more steps bring the time to 10:40, past the 10:30 end, and stop the clock, so only
		// "stopped" has been heard; restarting it adds "started".
		for (int i = 0; i < 6; i++) {
			clock.animationstep();
		}
		assertEquals("Current Time: 10:40 AM", display.getCaption());
		assertFalse(clock.getClockState());
		assertEquals("[stopped]", heard.toString());
		clock.setClockState(true);
		display.setDisplayDay(true);
		assertEquals("Current Time: Day 1, 10:40 AM", display.getCaption());
		assertEquals("[stopped, started]", heard.toString());
	}

	@Test
	public void priceInForceAtBreakpointsAndItsStepPlot() throws Exception {
		Calendar time = new GregorianCalendar(2026, 0, 1, 0, 0);
		SimulationClock clock = new SimulationClock(time.getTime(), 1, true);
		HourlyPrice price = new HourlyPrice(clock, "Two rates");
		price.addPointsTimeDataAndPriceStrings(new String[] { "06:00", "18:00" }, new double[] { 0.10, 0.20 });
		int[][] hourMinute = { { 5, 0 }, { 6, 0 }, { 17, 59 }, { 18, 0 }, { 18, 1 }, { 23, 0 } };
		// Before 18:00 the 0.10 rate applies, even before the first breakpoint at 06:00. From
		// 18:00 on, the rate is 0.20.
		double[] expected = { 0.10, 0.10, 0.10, 0.20, 0.20, 0.20 };
		for (int i = 0; i < expected.length; i++) {
			clock.getCurrentCalendar().set(Calendar.HOUR_OF_DAY, hourMinute[i][0]);
			clock.getCurrentCalendar().set(Calendar.MINUTE, hourMinute[i][1]);
			assertEquals("at " + hourMinute[i][0] + ":" + hourMinute[i][1], expected[i], price.getCurrentRateInDollarsPerKilowattHour(clock), 0);
		}
		assertEquals(0.20, price.getMaxRateInDollarsPerKilowattHour(), 0);

		TimeOfUsePriceOnelinePlot plot = new TimeOfUsePriceOnelinePlot(price, 0, 200, 400, 200, clock);
		BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		assertTrue(plot.render(g2d));
		// the current-time dot is red
		int red = 0;
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 200; y++) {
				// The low 24 bits are compared, so only pure red pixels are counted.
				red += (image.getRGB(x, y) & 0xFFFFFF) == 0xFF0000 ? 1 : 0;
			}
		}
		assertTrue(red > 10);

		// a negative rate at midnight: the step stays inside the plot's box, which ends at row 400
		HourlyPrice negative = new HourlyPrice(clock, "Negative at night");
		negative.addPointsTimeDataAndPriceStrings(new String[] { "00:00", "12:00" }, new double[] { -0.05, 0.10 });
		image = new BufferedImage(400, 800, BufferedImage.TYPE_INT_ARGB);
		// A new ARGB image is fully transparent, so any pixel drawn below row 400 would have a
		// nonzero alpha.
		new TimeOfUsePriceOnelinePlot(negative, 0, 400, 400, 400, clock).render(image.createGraphics());
		for (int x = 0; x < 400; x++) {
			for (int y = 401; y < 800; y++) {
				assertEquals("at " + x + "," + y, 0, image.getRGB(x, y) >>> 24);
			}
		}
	}
}
