package edu.belvaren.power.dataobjects;

import edu.belvaren.power.dataobjects.lp.LPVariableGen;
import edu.utoronto.power.lpsolver.LPException;

import java.util.ArrayList;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.linear.SingularMatrixException;
import org.apache.commons.math3.optim.MaxIter;
import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import org.apache.commons.math3.exception.MathIllegalStateException;

/**
 * One island of a power system: the nodes that closed branches join to its slack node. Solving
 * balances the island's generation against its load, then runs a DC power flow in MW that sets
 * each node's angle (flow on a branch = (angle_from - angle_to) / X).
 */
public class IslandData implements PowerChangeListener {

	public enum SolveResult {
		SUCCESS, OUT_OF_GENERATION_LIMITS, NO_FEASIBLE_DISPATCH, ISLAND_SPLIT
	}

	/**
	 * Allowed mismatch, in MW, when checking that generation can meet load.
	 */
	private static final double TOLERANCE = 1e-6;

	public int IslandNum;
	/**
	 * The island's slack node is added first, as PowerSystem.buildIslands starts from it.
	 */
	private ArrayList<NodeData> nodes = new ArrayList<NodeData>();
	private PowerSystem.PowerSystemSolutionMethod lastMethod;

	public IslandData(int islandNum, PowerSystem psystem) {
		this.IslandNum = islandNum;
	}

	public void addNode(NodeData node) {
		nodes.add(node);
	}

	public void cleanUpListeners() {
		for (int i = 0; i < nodes.size(); i++) {
			nodes.get(i).unregisterAllLoadsAndGeneratorsWithPowerChangeListener(this);
		}
	}

	/**
	 * A load or generator of the island changed: solve again with the method last used.
	 */
	@Override
	public void PowerChanged() {
		solve(lastMethod);
	}

	private ArrayList<GeneratorData> getConnectedGenerators() {
		ArrayList<GeneratorData> gens = new ArrayList<GeneratorData>();
		for (int i = 0; i < nodes.size(); i++) {
			ArrayList<GeneratorData> attached = nodes.get(i).getAttachedGenerators();
			for (int j = 0; j < attached.size(); j++) {
				if (attached.get(j).getConnected()) {
					gens.add(attached.get(j));
				}
			}
		}
		return gens;
	}

	/**
	 * Closed branches with both ends in this island, each listed once.
	 */
	private ArrayList<BranchData> getClosedBranches() {
		ArrayList<BranchData> branches = new ArrayList<BranchData>();
		for (int i = 0; i < nodes.size(); i++) {
			ArrayList<BranchData> attached = nodes.get(i).getAttachedBranches();
			for (int j = 0; j < attached.size(); j++) {
				BranchData branch = attached.get(j);
				if (branch.getClosed() && !branches.contains(branch)
						&& nodes.contains(branch.getFromNode()) && nodes.contains(branch.getToNode())) {
					branches.add(branch);
				}
			}
		}
		return branches;
	}

	/**
	 * The lowest cost per MWh among the island's connected, costed generators off the slack node;
	 * -1.0 when there is none.
	 */
	public double getMinimumNonSlackGenCost() {
		double minCost = -1.0;
		ArrayList<GeneratorData> gens = getConnectedGenerators();
		for (int i = 0; i < gens.size(); i++) {
			if ((gens.get(i) instanceof CostAndEmissionsProvider) && !gens.get(i).getConnectNode().getIsSlack()) {
				double cost = ((CostAndEmissionsProvider) gens.get(i)).getCostPerMWh();
				if (minCost < 0 || cost < minCost) {
					minCost = cost;
				}
			}
		}
		return minCost;
	}

	public SolveResult solve(PowerSystem.PowerSystemSolutionMethod method) {
		lastMethod = method;

		double totalLoad = 0;
		for (int i = 0; i < nodes.size(); i++) {
			ArrayList<LoadData> loads = nodes.get(i).getAttachedLoads();
			for (int j = 0; j < loads.size(); j++) {
				if (loads.get(j).getConnected()) {
					totalLoad += loads.get(j).getMW();
				}
			}
		}

		// Generators that the method dispatches; all others produce their set point within limits.
		ArrayList<GeneratorData> dispatched = new ArrayList<GeneratorData>();
		double fixedGeneration = 0;
		ArrayList<GeneratorData> gens = getConnectedGenerators();
		for (int i = 0; i < gens.size(); i++) {
			GeneratorData gen = gens.get(i);
			boolean isDispatched;
			if (method == PowerSystem.PowerSystemSolutionMethod.NONOPF) {
				isDispatched = gen.getConnectNode().getIsSlack();
			} else {
				isDispatched = gen instanceof CostAndEmissionsProvider;
			}
			if (isDispatched) {
				dispatched.add(gen);
			} else {
				gen.setSolvedMW(Math.max(gen.getMinMW(), Math.min(gen.getMaxMW(), gen.getMWSetpoint())));
				fixedGeneration += gen.getMW();
			}
		}

		SolveResult result;
		if (method == PowerSystem.PowerSystemSolutionMethod.ZEB_OPF && !dispatched.isEmpty()) {
			result = dispatchWithLineLimits(dispatched);
		} else {
			if (method == PowerSystem.PowerSystemSolutionMethod.ANL_OPF) {
				// merit order: cheapest first
				GeneratorComparator comparator = new GeneratorComparator();
				dispatched.sort((a, b) -> comparator.compare((CostAndEmissionsProvider) a, (CostAndEmissionsProvider) b));
			}
			result = dispatchInOrder(dispatched, totalLoad - fixedGeneration);
		}

		if (result == SolveResult.SUCCESS) {
			try {
				solveDCPowerFlow();
				return result;
			} catch (SingularMatrixException e) {
				// a branch opened since the island was built; PowerSystem rebuilds it on its next solve
				result = SolveResult.ISLAND_SPLIT;
			}
		}
		for (int i = 0; i < nodes.size(); i++) {
			nodes.get(i).setVAng(0);
		}
		return result;
	}

	/**
	 * Starts every generator at its minimum and raises them in list order until the needed MW is
	 * met.
	 */
	private SolveResult dispatchInOrder(ArrayList<GeneratorData> gens, double needed) {
		double remaining = needed;
		for (int i = 0; i < gens.size(); i++) {
			gens.get(i).setSolvedMW(gens.get(i).getMinMW());
			remaining -= gens.get(i).getMinMW();
		}
		if (remaining < -TOLERANCE) {
			return SolveResult.OUT_OF_GENERATION_LIMITS;
		}
		for (int i = 0; i < gens.size() && remaining > 0; i++) {
			GeneratorData gen = gens.get(i);
			double raise = Math.min(remaining, gen.getMaxMW() - gen.getMinMW());
			gen.setSolvedMW(gen.getMinMW() + raise);
			remaining -= raise;
		}
		if (remaining > TOLERANCE) {
			return SolveResult.OUT_OF_GENERATION_LIMITS;
		}
		return SolveResult.SUCCESS;
	}

	/**
	 * Index of a node's angle among the LP variables, which are the dispatched generators' outputs
	 * followed by the angles of all nodes but the slack; -1 for the slack, whose angle is 0.
	 */
	private int angleVariable(NodeData node, int numGens) {
		int nodeIndex = nodes.indexOf(node);
		return (nodeIndex == 0) ? -1 : numGens + nodeIndex - 1;
	}

	/**
	 * The cheapest dispatch of the costed generators that keeps every closed branch within its
	 * MaxMWFlow, found as a linear program with the DC flow equations as equality constraints.
	 */
	private SolveResult dispatchWithLineLimits(ArrayList<GeneratorData> gens) {
		int numGens = gens.size();
		int numVariables = numGens + nodes.size() - 1;
		ArrayList<LinearConstraint> constraints = new ArrayList<LinearConstraint>();

		// power balance at each node: dispatched output - flows leaving = load - fixed generation
		double[][] balance = new double[nodes.size()][numVariables];
		double[] fixedInjection = new double[nodes.size()];
		double[] costs = new double[numVariables];
		for (int i = 0; i < nodes.size(); i++) {
			fixedInjection[i] = nodes.get(i).getMWGenerated();
		}
		for (int k = 0; k < numGens; k++) {
			GeneratorData gen = gens.get(k);
			int nodeIndex = nodes.indexOf(gen.getConnectNode());
			balance[nodeIndex][k] = 1;
			fixedInjection[nodeIndex] -= gen.getMW();
			costs[k] = ((CostAndEmissionsProvider) gen).getCostPerMWh();

			double[] genRow = new double[numVariables];
			genRow[k] = 1;
			constraints.add(new LinearConstraint(genRow, Relationship.GEQ, gen.getMinMW()));
			constraints.add(new LinearConstraint(genRow, Relationship.LEQ, gen.getMaxMW()));
		}
		ArrayList<BranchData> branches = getClosedBranches();
		for (int b = 0; b < branches.size(); b++) {
			BranchData branch = branches.get(b);
			double[] flowRow = new double[numVariables];
			int from = angleVariable(branch.getFromNode(), numGens);
			int to = angleVariable(branch.getToNode(), numGens);
			if (from >= 0) {
				flowRow[from] = 1 / branch.getX();
			}
			if (to >= 0) {
				flowRow[to] = -1 / branch.getX();
			}
			constraints.add(new LinearConstraint(flowRow, Relationship.LEQ, branch.getMaxMWFlow()));
			constraints.add(new LinearConstraint(flowRow, Relationship.GEQ, -branch.getMaxMWFlow()));
			int fromNode = nodes.indexOf(branch.getFromNode());
			int toNode = nodes.indexOf(branch.getToNode());
			for (int v = 0; v < numVariables; v++) {
				balance[fromNode][v] -= flowRow[v];
				balance[toNode][v] += flowRow[v];
			}
		}
		for (int i = 0; i < nodes.size(); i++) {
			constraints.add(new LinearConstraint(balance[i], Relationship.EQ, -fixedInjection[i]));
		}

		try {
			PointValuePair optimum = new SimplexSolver().optimize(new MaxIter(1000),
					new LinearObjectiveFunction(costs, 0), new LinearConstraintSet(constraints),
					GoalType.MINIMIZE, new NonNegativeConstraint(false));
			double[] point = optimum.getPoint();
			for (int k = 0; k < numGens; k++) {
				LPVariableGen variable = new LPVariableGen("P" + k, gens.get(k).getMinMW(), gens.get(k).getMaxMW(), gens.get(k));
				// the simplex may overshoot a bound by rounding
				variable.SetValue(Math.max(variable.GetLeftBoundary(), Math.min(variable.GetRightBoundary(), point[k])), true);
				variable.gen.setSolvedMW(variable.GetValue());
			}
		} catch (MathIllegalStateException e) {
			return SolveResult.NO_FEASIBLE_DISPATCH;
		} catch (LPException e) {
			return SolveResult.NO_FEASIBLE_DISPATCH;
		}
		return SolveResult.SUCCESS;
	}

	/**
	 * Solves B * angle = P for every node but the slack, B from 1/X of the island's closed
	 * branches and P the node injections in MW.
	 */
	private void solveDCPowerFlow() {
		nodes.get(0).setVAng(0);
		int size = nodes.size() - 1;
		if (size == 0) {
			return;
		}
		Array2DRowRealMatrix susceptance = new Array2DRowRealMatrix(size, size);
		ArrayRealVector injections = new ArrayRealVector(size);
		for (int i = 1; i < nodes.size(); i++) {
			injections.setEntry(i - 1, nodes.get(i).getMWGenerated());
		}
		ArrayList<BranchData> branches = getClosedBranches();
		for (int b = 0; b < branches.size(); b++) {
			int from = nodes.indexOf(branches.get(b).getFromNode()) - 1;
			int to = nodes.indexOf(branches.get(b).getToNode()) - 1;
			double y = 1 / branches.get(b).getX();
			if (from >= 0) {
				susceptance.addToEntry(from, from, y);
			}
			if (to >= 0) {
				susceptance.addToEntry(to, to, y);
			}
			if (from >= 0 && to >= 0) {
				susceptance.addToEntry(from, to, -y);
				susceptance.addToEntry(to, from, -y);
			}
		}
		RealVector angles = new LUDecomposition(susceptance).getSolver().solve(injections);
		for (int i = 1; i < nodes.size(); i++) {
			nodes.get(i).setVAng(angles.getEntry(i - 1));
		}
	}
}
