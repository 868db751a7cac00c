/*
 * Checks generator and load behaviour that the solver relies on. Power-change listeners fire only
 * on real changes and can be removed. Wind output stays inside its available wind, and its
 * curtailment captions are shown. A change in available wind re-solves the island. An LP variable
 * rejects values outside its bounds, and cost and emissions follow the sign of the output and the
 * fixed-cost switch.
 */
package edu.belvaren.power.dataobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.belvaren.power.dataobjects.lp.LPVariableGen;
import edu.belvaren.power.displayobjects.WindCurtailedDisplay;
import edu.belvaren.power.displayobjects.WindMaxDisplay;
import edu.utoronto.power.lpsolver.LPException;

import java.awt.Color;
import java.awt.geom.Point2D;

import org.junit.Test;

/**
 * Wind, LP variables, and the rules of generators and loads the solve rests on.
 */
public class GeneratorsTest {

	/**
	 * Counts PowerChanged calls.
	 */
	static class Counter implements PowerChangeListener {
		int count;

		public void PowerChanged() {
			count++;
		}
	}

	@Test
	public void listenersAreToldOnlyWhenAValueChanges() {
		NodeData node = new NodeData(1, 1, 0);
		GeneratorData gen = new GeneratorData(node, 10, 0, 100, 0, 0, 0, true);
		LoadData load = new LoadData(node, 20, 0, false);
		Counter counter = new Counter();
		node.registerAllLoadsAndGeneratorsWithPowerChangeListener(counter);
		// These repeat the current values, so no listener is told.
		gen.setMW(10);
		gen.setMaxMW(100);
		load.setMW(20);
		assertEquals(0, counter.count);
		// Three different values give three calls.
		gen.setMW(11);
		gen.setMaxMW(90);
		load.setMW(25);
		assertEquals(3, counter.count);
		node.unregisterAllLoadsAndGeneratorsWithPowerChangeListener(counter);
		load.setMW(30);
		assertEquals(3, counter.count);

		// Only the generator's 11 MW counts; the load was built disconnected.
		assertEquals(11, node.getMWGenerated(), 1e-9);
		gen.unlinkFromNodes();
		load.unlinkFromNodes();
		assertTrue(node.getAttachedGenerators().isEmpty() && node.getAttachedLoads().isEmpty());
	}

	@Test
	public void windWandersWithinItsBoundsAndCurtailmentIsAvailableMinusOutput() {
		NodeData node = new NodeData(1, 1, 0);
		WindGeneratorData wind = new WindGeneratorData(node, 90, 20, 100, 30, true);
		boolean changed = false;
		// Over 200 steps the available wind stays within 20 to 100, output never exceeds it, and
		// at least one step reports a change.
		for (int i = 0; i < 200; i++) {
			changed |= wind.animationstep();
			assertTrue(wind.getMaxMW() >= 20 && wind.getMaxMW() <= 100);
			assertTrue(wind.getMW() <= wind.getMaxMW());
		}
		assertTrue(changed);

		wind.setMW(10);
		wind.setMaxMW(40);
		// Curtailed is available minus output: 40 − 10 = 30.
		assertEquals("Wind output curtailed: 30 MW", new WindCurtailedDisplay(new Point2D.Double(), 10, Color.BLACK, 0, wind).getCaption());
		assertEquals("Maximum wind output available: 40 MW", new WindMaxDisplay(new Point2D.Double(), 10, Color.BLACK, 0, wind).getCaption());
	}

	@Test
	public void windOutputIsHeldToTheAvailableWindBySolve() {
		PowerSystem ps = new PowerSystem();
		NodeData n1 = new NodeData(1, 1, 0, true), n2 = new NodeData(2, 1, 0);
		ps.addNode(n1);
		ps.addNode(n2);
		GeneratorData slack = new GeneratorData(n1, 0, 0, 500, 0, 0, 0, true);
		WindGeneratorData wind = new WindGeneratorData(n2, 80, 0, 100, 0, true);
		new LoadData(n2, 100, 0, true);
		ps.addBranch(new BranchData(n1, n2, 0.1, 0, 500, true));
		ps.solve();
		// The load is 100 and wind gives 80, so the slack makes up 20.
		assertEquals(20, slack.getMW(), 1e-6);
		wind.setMaxMW(50);
		// Lowering the available wind cuts output to 50, and the slack rises to 50 without a call
		// to solve.
		assertEquals(50, wind.getMW(), 1e-9);
		assertEquals(50, slack.getMW(), 1e-6);
	}

	@Test
	public void lpVariableKeepsValuesWithinItsBoundsOnly() throws LPException {
		NodeData node = new NodeData(1, 1, 0);
		LPVariableGen variable = new LPVariableGen("P0", 10, 50, new GeneratorData(node, 0, 10, 50, 0, 0, 0, true));
		// 30 lies inside the bounds 10 to 50.
		variable.SetValue(30, true);
		assertEquals(30, variable.GetValue(), 0);
		for (double outside : new double[] { 9.9, 50.1 }) {
			try {
				// Each value just outside a bound must throw and leave 30 in place.
				variable.SetValue(outside, false);
				throw new AssertionError("no LPException for " + outside);
			} catch (LPException expected) {
				assertEquals(30, variable.GetValue(), 0);
			}
		}
	}

	@Test
	public void costSignsFollowImportsAndExports() {
		NodeData node = new NodeData(1, 1, 0);
		GeneratorDataWithExportImportPenaltiesAndEmissions tie = new GeneratorDataWithExportImportPenaltiesAndEmissions(node, 50, -100, 100, 0, 0, 0, true, 40, 0.5);
		// 50 MW at 40 per MWh for one hour is 2000; emissions are 0.5 × 50 = 25.
		assertEquals(2000, tie.getCost(1), 1e-9);
		assertEquals(25, tie.getEmissions(1), 1e-9);
		tie.setMW(-50);
		// Exporting 50 MW turns the cost into a credit of −2000.
		assertEquals(-2000, tie.getCost(1), 1e-9);
		assertEquals(40, tie.getCostPerMWh(), 0);
		assertFalse(tie.getIncludeFixedCostsAndEmissions());

		GeneratorDataWithLinearCostAndEmissions coal = new GeneratorDataWithLinearCostAndEmissions(node, 100, 0, 200, 0, 0, 0, true, 500, 30, 2, 0.9, false);
		// 100 MW × 30 = 3000 and 100 × 0.9 = 90, without the fixed 500 and 2.
		assertEquals(3000, coal.getCost(1), 1e-9);
		assertEquals(90, coal.getEmissions(1), 1e-9);
		assertEquals(30, coal.getCostPerMWh(), 1e-9);
		coal.setIncludeFixedCostsAndEmissions(true);
		// With fixed terms included: 3000 + 500 = 3500 and 90 + 2 = 92.
		assertEquals(3500, coal.getCost(1), 1e-9);
		assertEquals(92, coal.getEmissions(1), 1e-9);
		// 12 per MWh × 100 = 1200.
		assertEquals(1200, new LinearCostModel(12).getCost(100), 1e-9);
	}
}
