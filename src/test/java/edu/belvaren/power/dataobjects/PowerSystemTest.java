/*
 * Checks the power system's solve on small networks built with shared helpers. Every node must
 * balance, and the slack generator takes up the difference. Opening branches must split islands
 * and strand nodes, and a short slack must black out the system until a later animation step
 * retries. The two dispatch methods must reach their different optima or a blackout. Saved state
 * must come back on restore. twoBusBranch is also used by other tests.
 */
package edu.belvaren.power.dataobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * DC power flow, islands and blackout, economic dispatch, save and restore.
 */
public class PowerSystemTest {

	/**
	 * The slack flag is passed for both of the node's boolean arguments.
	 */
	static NodeData node(PowerSystem ps, int num, boolean slack) {
		NodeData node = new NodeData(num, 1, 0, slack, slack);
		ps.addNode(node);
		return node;
	}

	static BranchData branch(PowerSystem ps, NodeData from, NodeData to, double x, double max) {
		BranchData branch = new BranchData(from, to, x, 0, max, true);
		ps.addBranch(branch);
		return branch;
	}

	/**
	 * No fixed cost, 1 unit of emissions per MWh, and fixed terms left out.
	 */
	static GeneratorDataWithLinearCostAndEmissions costedGen(PowerSystem ps, NodeData node, double mw, double max, double costPerMWh) {
		GeneratorDataWithLinearCostAndEmissions gen = new GeneratorDataWithLinearCostAndEmissions(node, mw, 0, max, 0, 0, 0, true, 0, costPerMWh, 0, 1, false);
		ps.addGenerator(gen);
		return gen;
	}

	static LoadData load(PowerSystem ps, NodeData node, double mw) {
		LoadData load = new LoadData(node, mw, 0, true);
		ps.addLoad(load);
		return load;
	}

	/**
	 * A solved two-bus system: a slack generator feeding a load (negative loads feed back) over one
	 * branch, which is returned.
	 */
	public static BranchData twoBusBranch(double loadMW, double maxMWFlow) {
		PowerSystem ps = new PowerSystem();
		NodeData n1 = node(ps, 1, true), n2 = node(ps, 2, false);
		// Its output may run from −500 to 500, so a negative load can be absorbed.
		new GeneratorData(n1, 0, -500, 500, 0, 0, 0, true);
		load(ps, n2, loadMW);
		BranchData branch = branch(ps, n1, n2, 0.1, maxMWFlow);
		ps.solve();
		return branch;
	}

	/** Net injection minus the flows leaving the node. */
	static double mismatch(NodeData node) {
		double leaving = 0;
		for (BranchData b : node.getAttachedBranches()) {
			// Flow is counted as leaving when the node is the branch's from end and as arriving
			// otherwise.
			leaving += (b.getFromNode() == node) ? b.getDCMWFlow() : -b.getDCMWFlow();
		}
		return node.getMWGenerated() - leaving;
	}

	@Test
	public void dcPowerFlowBalancesEveryNodeAndSlackPicksUpTheRest() {
		PowerSystem ps = new PowerSystem();
		NodeData n1 = node(ps, 1, true), n2 = node(ps, 2, false), n3 = node(ps, 3, false), n4 = node(ps, 4, false);
		GeneratorData slack = new GeneratorData(n1, 0, 0, 500, 0, 0, 0, true);
		GeneratorData other = new GeneratorData(n2, 50, 0, 100, 0, 0, 0, true);
		ps.addGenerator(slack);
		ps.addGenerator(other);
		load(ps, n3, 100);
		load(ps, n4, 80);
		// Its 999 MW must not appear anywhere in the balance.
		new LoadData(n4, 999, 0, false); // disconnected: carries nothing
		branch(ps, n1, n2, 0.1, 500);
		branch(ps, n2, n3, 0.2, 500);
		branch(ps, n1, n3, 0.25, 500);
		BranchData b34 = branch(ps, n3, n4, 0.1, 500);
		branch(ps, n2, n4, 0.3, 500);

		ps.solve();

		assertFalse(ps.getSystemBlackout());
		// Loads 100 + 80 less the other generator's 50 leave 130 for the slack, while its set
		// point stays 0.
		assertEquals(130, slack.getMW(), 1e-6);
		assertEquals(0, slack.getMWSetpoint(), 0);
		assertEquals(50, other.getMW(), 1e-6);
		// The slack bus is the angle reference.
		assertEquals(0, n1.getVAng(), 0);
		for (NodeData n : ps.getNodes()) {
			assertEquals(0, mismatch(n), 1e-6);
		}
		// Node 4 only takes power, so flow runs from 3 to 4.
		assertTrue(b34.getDCMWFlow() > 0);
	}

	@Test
	public void nonSlackGeneratorsProduceTheirSetPointWithinLimits() {
		PowerSystem ps = new PowerSystem();
		NodeData n1 = node(ps, 1, true), n2 = node(ps, 2, false);
		GeneratorData slack = new GeneratorData(n1, 0, 0, 500, 0, 0, 0, true);
		GeneratorData capped = new GeneratorData(n2, 300, 10, 100, 0, 0, 0, true);
		load(ps, n2, 150);
		BranchData b = branch(ps, n1, n2, 0.1, 500);
		ps.solve();
		// The set point of 300 is clamped to the 100 MW maximum, leaving 150 − 100 = 50 for the
		// slack and the branch.
		assertEquals(100, capped.getMW(), 1e-9);
		assertEquals(300, capped.getMWSetpoint(), 0);
		assertEquals(50, slack.getMW(), 1e-6);
		assertEquals(50, b.getDCMWFlow(), 1e-6);

		// a change of a load re-solves its island at once
		capped.setMW(20);
		// With output at 20, the slack supplies 150 − 20 = 130.
		assertEquals(130, slack.getMW(), 1e-6);
		assertEquals(130, b.getDCMWFlow(), 1e-6);
	}

	@Test
	public void openingBranchesSplitsIslandsAndStrandsNodes() {
		PowerSystem ps = new PowerSystem();
		NodeData n1 = node(ps, 1, true), n2 = node(ps, 2, false), n3 = node(ps, 3, false), n4 = node(ps, 4, false), n5 = node(ps, 5, false);
		n3.setIsCandidateSlack(true);
		GeneratorData g1 = new GeneratorData(n1, 0, 0, 500, 0, 0, 0, true);
		GeneratorData g3 = new GeneratorData(n3, 0, 0, 500, 0, 0, 0, true);
		load(ps, n2, 40);
		load(ps, n4, 30);
		LoadData l5 = load(ps, n5, 20);
		branch(ps, n1, n2, 0.1, 500);
		BranchData b23 = branch(ps, n2, n3, 0.1, 500);
		branch(ps, n3, n4, 0.1, 500);
		BranchData b45 = branch(ps, n4, n5, 0.1, 500);
		ps.solve();
		assertEquals(n1.getIslandNum(), n5.getIslandNum());
		// While connected, g1 serves all three loads: 40 + 30 + 20 = 90.
		assertEquals(90, g1.getMW(), 1e-6);

		b23.setClosed(false);
		b45.setClosed(false);
		ps.solve();
		// The split leaves {1, 2} fed by g1 and {3, 4} fed by g3 as candidate slack. Node 5 has no
		// generator and is stranded, but that is not a system blackout.
		assertNotEquals(n1.getIslandNum(), n3.getIslandNum());
		assertEquals(n3.getIslandNum(), n4.getIslandNum());
		assertTrue(n5.getIslanded());
		assertEquals(40, g1.getMW(), 1e-6);
		assertEquals(30, g3.getMW(), 1e-6);
		assertEquals(0, b23.getDCMWFlow(), 0);
		assertEquals(0, b45.getDCMWFlow(), 0);
		assertFalse(ps.getSystemBlackout());
		l5.setMW(25);
		// Node 5 is cut off, so its load does not reach g3.
		assertEquals(30, g3.getMW(), 1e-6);
	}

	@Test
	public void blackoutWhenSlackFallsShortAndAnimationStepRetriesAfterTheWait() {
		PowerSystem ps = new PowerSystem();
		NodeData n1 = node(ps, 1, true), n2 = node(ps, 2, false);
		new GeneratorData(n1, 0, 0, 100, 0, 0, 0, true);
		LoadData load = load(ps, n2, 150);
		BranchData b = branch(ps, n1, n2, 0.1, 500);
		// 150 MW of load against a 100 MW limit blacks out the system; the step returns true
		// because it solved.
		assertTrue(ps.animationstep());
		assertTrue(ps.getSystemBlackout());
		assertEquals(0, b.getDCMWFlow(), 0);

		load.setMW(80);
		for (int i = 0; i < 6; i++) {
			// After the load drops, the next six steps return false and the blackout remains.
			assertFalse(ps.animationstep());
			assertTrue(ps.getSystemBlackout());
		}
		// The seventh step retries and succeeds, and the branch carries the 80 MW.
		assertTrue(ps.animationstep());
		assertFalse(ps.getSystemBlackout());
		assertEquals(80, b.getDCMWFlow(), 1e-6);
	}

	@Test
	public void meritOrderAndLineLimitedDispatchDiffer() {
		for (PowerSystem.PowerSystemSolutionMethod method : new PowerSystem.PowerSystemSolutionMethod[] {
				PowerSystem.PowerSystemSolutionMethod.ANL_OPF, PowerSystem.PowerSystemSolutionMethod.ZEB_OPF }) {
			PowerSystem ps = new PowerSystem(method);
			NodeData n1 = node(ps, 1, true), n2 = node(ps, 2, false), n3 = node(ps, 3, false);
			GeneratorDataWithLinearCostAndEmissions pricey = costedGen(ps, n1, 0, 200, 80);
			GeneratorDataWithLinearCostAndEmissions cheap = costedGen(ps, n1, 0, 200, 10);
			GeneratorDataWithLinearCostAndEmissions dear = costedGen(ps, n2, 0, 200, 50);
			GeneratorData fixed = new GeneratorData(n2, 20, 0, 100, 0, 0, 0, true);
			load(ps, n3, 170);
			BranchData b13 = branch(ps, n1, n3, 0.1, 60);
			branch(ps, n1, n2, 0.1, 500);
			branch(ps, n2, n3, 0.1, 500);
			ps.solve();
			assertFalse(ps.getSystemBlackout());
			// The fixed 20 MW stays, leaving 150 to dispatch from the costed units at 10, 50 and
			// 80 per MWh.
			assertEquals(20, fixed.getMW(), 1e-9);
			assertEquals(0, pricey.getMW(), 1e-6);
			// The expected value is 50, dear's rate, not cheap's own 10.
			assertEquals(50, ps.getMinCostForSameIsland(cheap), 0);
			if (method == PowerSystem.PowerSystemSolutionMethod.ANL_OPF) {
				// ANL_OPF takes all 150 from the cheapest unit and lets branch 1–3 run past 100%
				// of its 60 MW rating.
				assertEquals(150, cheap.getMW(), 1e-6);
				assertEquals(0, dear.getMW(), 1e-6);
				assertTrue(b13.getDCPercentFlow() > 1);
			} else {
				// with equal reactances the flow 1-3 is (2 * P1 + P2) / 3, so 60 MW allows P1 = 10
				assertEquals(60, b13.getDCMWFlow(), 1e-6);
				// Then 2 × 10 + P2 = 180 gives P2 = 160, which is dear's 140 plus the fixed 20,
				// for 170 in all.
				assertEquals(10, cheap.getMW(), 1e-6);
				assertEquals(140, dear.getMW(), 1e-6);
			}
			for (NodeData n : ps.getNodes()) {
				assertEquals(0, mismatch(n), 1e-6);
			}
		}
	}

	@Test
	public void dispatchFailsWhenNoGenerationFits() {
		PowerSystem anl = new PowerSystem(PowerSystem.PowerSystemSolutionMethod.ANL_OPF);
		NodeData a1 = node(anl, 1, true), a2 = node(anl, 2, false);
		// The generator's minimum of 100 MW is more than the 50 MW load.
		new GeneratorDataWithLinearCostAndEmissions(a1, 0, 100, 200, 0, 0, 0, true, 0, 10, 0, 1, false);
		load(anl, a2, 50);
		branch(anl, a1, a2, 0.1, 500);
		anl.solve();
		assertTrue(anl.getSystemBlackout());

		PowerSystem zeb = new PowerSystem(PowerSystem.PowerSystemSolutionMethod.ZEB_OPF);
		NodeData z1 = node(zeb, 1, true), z2 = node(zeb, 2, false);
		costedGen(zeb, z1, 0, 200, 10);
		load(zeb, z2, 50);
		// A 40 MW branch cannot carry the 50 MW load.
		branch(zeb, z1, z2, 0.1, 40);
		zeb.solve();
		assertTrue(zeb.getSystemBlackout());
	}

	@Test
	public void restoreStateBringsBackBranchesSetPointsAndLoads() {
		PowerSystem ps = new PowerSystem();
		NodeData n1 = node(ps, 1, true), n2 = node(ps, 2, false);
		GeneratorData slack = new GeneratorData(n1, 10, 0, 500, 0, 0, 0, true);
		GeneratorData capped = new GeneratorData(n2, 300, 0, 100, 0, 0, 0, true);
		ps.addGenerator(slack);
		ps.addGenerator(capped);
		LoadData load = load(ps, n2, 135);
		LoadData off = new LoadData(n2, 35, 0, false);
		ps.addLoad(off);
		BranchData b = branch(ps, n1, n2, 0.1, 500);
		ps.solve();
		ps.saveState();

		// set points handed back unchanged keep the solved outputs
		ps.restoreState();
		// After the solve the slack gives 135 − 100 = 35, and restoring unchanged set points keeps
		// that.
		assertEquals(35, slack.getMW(), 1e-9);
		assertEquals(100, capped.getMW(), 1e-9);

		b.setClosed(false);
		slack.setMW(99);
		load.setMW(5);
		ps.restoreState();

		// Branch state, the slack set point and the load MW all return to their saved values, and
		// the disconnected load keeps its 35.
		assertTrue(b.getClosed());
		assertEquals(10, slack.getMWSetpoint(), 0);
		assertEquals(135, load.getMW(), 0);
		assertEquals(35, off.getMW(), 0);
	}
}
