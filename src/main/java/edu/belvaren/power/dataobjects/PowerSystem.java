package edu.belvaren.power.dataobjects;

import edu.belvaren.power.displayobjects.Animatable;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Object that represents a power system made up of one or more islands.
 * 
 */
public class PowerSystem implements TopologyChangeListener, Animatable {
	/**
	 * Solve methods passed on to each island. NONOPF is the base,
	 * non-optimization solve.
	 * 
	 */
	public enum PowerSystemSolutionMethod {
		NONOPF, ANL_OPF, ZEB_OPF
	}

	private ArrayList<NodeData> nodes;
	private ArrayList<LoadData> loads;
	private ArrayList<BranchData> branches;
	private ArrayList<GeneratorData> generators;
	private ArrayList<IslandData> islands;

	private PowerSystem.PowerSystemSolutionMethod solveMethod;

	/**
	 * Backups are indexed by position in branches, generators and loads. Those lists must keep the
	 * same order and size between saveState and restoreState.
	 */
	private ArrayList<Boolean> branchClosedBackup = new ArrayList<Boolean>();
	private ArrayList<Double> generatorsMWBackup = new ArrayList<Double>();
	private ArrayList<Double> loadsMWBackup = new ArrayList<Double>();
	public enum restoreSettings {
		BRANCH_STATUS,
		GEN_MW,
		LOAD_MW
	}
	
	
	// used for determining when to solve.
	private boolean islandsValid;
	private boolean systemBlackout;

	/**
	 * @return a boolean showing if the power system's islands blacked out.
	 */
	public boolean getSystemBlackout() {
		return systemBlackout;
	}

	public NodeData findNodeByNumber(int nodeID) {
		for (int i = 0; i < nodes.size(); i++) {
			if (nodes.get(i).getNum() == nodeID) {
				return nodes.get(i);
			}
		}
		return null;
	}

	public double getMinCostForSameIsland(GeneratorData genInIsland) {
		int islNum = genInIsland.getConnectNode().getIslandNum();

		int islNumCheck = 0;
		boolean foundIslandFlag = false;
		while ((islNumCheck < islands.size()) & !foundIslandFlag) {
			if (islands.get(islNumCheck).IslandNum == islNum) {
				return islands.get(islNumCheck).getMinimumNonSlackGenCost();
			}
			islNumCheck++;
		}

		// Returns -1.0 when no island carries the generator's island number, for example when its
		// node was left unassigned.
		return -1.0;
	}

	
	public void saveState() {
		for(int i = 0; i < branches.size(); i++) 
			branchClosedBackup.add(i, branches.get(i).getClosed());
		for (int i = 0; i < generators.size(); i++)
			generatorsMWBackup.add(i, generators.get(i).getMWSetpoint());
		for (int i = 0; i < loads.size(); i++)
			loadsMWBackup.add(i, loads.get(i).getMWSupplied());
	}
	
	public void restoreState() {
		// Restores in enum declaration order: branch status, then generator MW, then load MW.
		restoreSettings[] allRestoreOptions = restoreSettings.values();
		for(int i = 0; i < allRestoreOptions.length; i++)
			this.restoreState(allRestoreOptions[i]);
	}
	
	public void restoreState(restoreSettings whatToRestore) {
		switch(whatToRestore) {
		case BRANCH_STATUS:
			for(int i = 0; i < branches.size(); i++)
				branches.get(i).setClosed(this.branchClosedBackup.get(i));
			return;
		case GEN_MW:
			for (int i = 0; i < generators.size(); i++)
				generators.get(i).setMW(this.generatorsMWBackup.get(i));
			return;
		case LOAD_MW:
			for (int i = 0; i < loads.size(); i++)
				loads.get(i).setMW(this.loadsMWBackup.get(i));
			return;
		}
	}
	
	public PowerSystem() {
		this(PowerSystemSolutionMethod.NONOPF);
	}

	public PowerSystem(PowerSystem.PowerSystemSolutionMethod solveMethod) {
		// initialize the component lists.
		nodes = new ArrayList<NodeData>();
		loads = new ArrayList<LoadData>();
		branches = new ArrayList<BranchData>();
		generators = new ArrayList<GeneratorData>();

		islandsValid = false;

		this.solveMethod = solveMethod;
	}

	public ArrayList<NodeData> getNodes() {
		return nodes;
	}

	public ArrayList<LoadData> getLoads() {
		return loads;
	}

	public ArrayList<GeneratorData> getGenerators() {
		return generators;
	}

	public ArrayList<BranchData> getBranches() {
		return branches;
	}

	public BranchData findBranch(int fromBusNum, int toBusNum) {
		for (int i = 0; i < branches.size(); i++) {
			BranchData branch = branches.get(i);
			int bFromBus = branch.getFromNode().getNum();
			int bToBus = branch.getToNode().getNum();
			// & binds tighter than |, so this matches the branch in either direction, (from,to) or
			// (to,from).
			if ((bFromBus == fromBusNum) & (bToBus == toBusNum) | 
				(bFromBus == toBusNum) & (bToBus == fromBusNum)) {
				return branch;
			}
		}
		return null;
	}

	private ArrayList<IslandData> buildIslands() {
		// unregister old islands from all of their data objects.
		if (this.islands != null) {
			for (int i = 0; i < this.islands.size(); i++) {
				this.islands.get(i).cleanUpListeners();
			}
		}

		ArrayList<IslandData> islands = new ArrayList<IslandData>();
		ArrayList<NodeData> nodes = getNodes();

		NodeData slackNode = null;
		// Every node is reset before tagging. If several nodes are slack by definition, only the
		// last one in the list is kept.
		for (int i = 0; i < nodes.size(); i++) {
			// islandNum = -1 indicates that the node is NOT part of an island.
			nodes.get(i).setIslandNum(-1);
			nodes.get(i).setIslandData(null);
			nodes.get(i).setIsTempSlack(false);

			// remember the slack-by-definition node.
			if (nodes.get(i).getIsSlackByDefinition()) {
				slackNode = nodes.get(i);
			}
		}
		int islandNum = 0; // 0 so any increment results in a valid island
							// number to start (avoid using -1 island num)
		int nodesTagged = 0;
		NodeData currentSlackNode;
		boolean doneIslandCreation = false;

		while (!doneIslandCreation) {
			// Search for a slack node in this island.
			boolean foundASlackNode = false;
			// Each later island needs an unassigned candidate slack with at least one attached
			// generator. Nodes never reached from such a node keep island number -1 and are not
			// solved.
			if (slackNode == null) {
				for (int i = 0; (i < nodes.size()) & !foundASlackNode; i++) {
					NodeData node = nodes.get(i);
					if ((node.getIslandNum() == -1)
							& node.getIsCandidateSlack()
							& (node.getAttachedGenerators().size() > 0)) {
						// set as the slack node
						slackNode = node;
						foundASlackNode = true;
					}
				}
			} else {
				// the slack-by-definition node starts the first island.
				foundASlackNode = true;
			}

			if (foundASlackNode) {
				islandNum += 1;
				IslandData island = new IslandData(islandNum, this);
				islands.add(island);

				currentSlackNode = slackNode;

				double totalIslandLoad = 0;
				double totalIslandGenCapacity = 0;

				LinkedList<NodeData> nodesVisited = new LinkedList<NodeData>();
				// add the first node.
				slackNode.setIslandNum(islandNum);
				slackNode.setIslandData(island);
				nodesVisited.add(slackNode);
				// Cleared so the next pass searches for a new candidate slack.
				slackNode = null;

				while (nodesVisited.size() > 0) {
					// follow the pointers to nodes that are not part of this
					// island.
					NodeData node = nodesVisited.removeFirst();
					totalIslandLoad += node.getTotalLoad();
					totalIslandGenCapacity += node.getTotalGenerationCapacity();

					island.addNode(node);
					node.registerAllLoadsAndGeneratorsWithPowerChangeListener(island);

					// count the node as assigned to an island.
					nodesTagged++;

					// determine which nodes we can still visit.
					ArrayList<BranchData> attachedBranches = node
							.getAttachedBranches();
					for (int j = 0; j < attachedBranches.size(); j++) {
						// Open branches split islands, so only closed ones are followed.
						if (attachedBranches.get(j).getClosed()) {
							NodeData toAdd = null;
							if (attachedBranches.get(j).getFromNode() == node) {
								toAdd = attachedBranches.get(j).getToNode();
							} else {
								toAdd = attachedBranches.get(j).getFromNode();
							}
							// Tagging on enqueue means a node reachable through several closed
							// branches is queued only once.
							if (toAdd.getIslandNum() == -1) {
								toAdd.setIslandNum(islandNum);
								toAdd.setIslandData(island);

								nodesVisited.add(toAdd);
							}
						}
					}
				}

				// Make this node the slack of its island.
				currentSlackNode.setIsTempSlack(true);
				// The slack's angle is the island's zero reference.
				currentSlackNode.setVAng(0);

				// determine if we have visited ALL nodes.
				if (nodesTagged == nodes.size()) {
					doneIslandCreation = true;
				}
			} else {
				// No candidate is left, so the loop stops even if some nodes remain untagged.
				doneIslandCreation = true;
			}
		}

		return islands;
	}

	public void solve() {
		// rebuilding of islands must occur.
		if (!islandsValid) {
			// Islands are rebuilt only after a topology change; otherwise the previous islands are
			// solved again.
			islands = buildIslands();

			islandsValid = true;
		}

		// go through and solve each island.
		systemBlackout = false;
		// Any island that fails to solve marks the whole system as blacked out.
		for (int i = 0; i < islands.size(); i++) {
			IslandData island = islands.get(i);
			IslandData.SolveResult sresult = island.solve(solveMethod);
			if (sresult != IslandData.SolveResult.SUCCESS) {
				systemBlackout = true;
			}
		}

	}

	public void addNode(NodeData node) {
		// add the nodes
		if (!nodes.contains(node)) {
			nodes.add(node);
		}

		// Islands must be rebuilt before the next solve.
		TopologyChanged();
	}

	public void removeNode(NodeData node) {
		nodes.remove(node);

		// Islands must be rebuilt before the next solve.
		TopologyChanged();
	}

	public void addBranch(BranchData branch) {
		if (!branches.contains(branch)) {
			branches.add(branch);
		}

		// Registered so that opening or closing the branch invalidates islands through
		// TopologyChanged.
		branch.registerTopologyChangeListener(this);

		TopologyChanged();
	}

	public void removeBranch(BranchData branch) {
		branches.remove(branch);

		// make sure we aren't tracking this branch anymore.
		branch.removeTopologyChangeListener(this);
		branch.unlinkFromNodes();

		// Islands must be rebuilt before the next solve.
		TopologyChanged();
	}

	public void addLoad(LoadData load) {
		if (!loads.contains(load)) {
			loads.add(load);
		}
	}

	public void removeLoad(LoadData load) {
		loads.remove(load);

		load.unlinkFromNodes();
	}

	public void addGenerator(GeneratorData gen) {
		if (!generators.contains(gen)) {
			generators.add(gen);
		}
	}

	public void removeGenerator(GeneratorData gen) {
		generators.remove(gen);

		gen.unlinkFromNodes();
	}

	@Override
	public void TopologyChanged() {
		// Only marks islands stale; rebuilding waits for the next solve.
		islandsValid = false;
	}

	// Used by the animatable interface.

	/**
	 * Every animation step, check to see if the system has blacked out. If so,
	 * wait "blackoutCounterMax" number of times for the system to pick itself
	 * back up. If not, go ahead and attempt to solve.
	 */
	int blackoutWaitCounter = 0;
	int blackoutCounterMax = 5;

	@Override
	public boolean animationstep() {

		if (getSystemBlackout()) {
			// The increment happens after the comparison. With blackoutCounterMax 5, the check
			// passes on the seventh blacked-out step (counter 6), and that step retries solve.
			if (blackoutWaitCounter++ > blackoutCounterMax) {
				solve();
				blackoutWaitCounter = 0;
				return true;
			} else {
				return false;
			}

		} else {
			// A step without blackout resets the wait and solves every time.
			blackoutWaitCounter = 0;
			solve();
			return true;
		}
	}
}
