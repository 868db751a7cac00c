package edu.belvaren.power.dataobjects;

import java.util.ArrayList;

/**
 * Represents a Node on a power system. A NodeData can be connected with many
 * other nodes by Branches and has a magnitude and angle calculated through
 * power-flow analysis.
 * 
 * 
 */
public class NodeData {
	
	/**
	 * Candidate status matters only when no node is slack by definition. Island building then
	 * picks an unassigned candidate that has at least one attached generator.
	 */
	public boolean getIsCandidateSlack() {
		return _isCandidateSlack;
	}

	public void setIsCandidateSlack(boolean isCandidateSlack) {
		this._isCandidateSlack = isCandidateSlack;
	}

	/**
	 * Unregister all loads and generators connected to this node from the
	 * PowerChangeListener listening for their power state changes.
	 * 
	 * @param unregister
	 *            PowerChangeListener. Expected to be an IslandData instance.
	 */
	public void unregisterAllLoadsAndGeneratorsWithPowerChangeListener(
			PowerChangeListener unregister) {
		ArrayList<LoadData> loads = this.getAttachedLoads();
		ArrayList<GeneratorData> gens = this.getAttachedGenerators();

		for (int i = 0; i < loads.size(); i++) {
			loads.get(i).unregisterPowerChangeListener(unregister);
		}

		for (int i = 0; i < gens.size(); i++) {
			gens.get(i).unregisterPowerChangeListener(unregister);
		}
	}

	/**
	 * Unregister all loads and generators connected to this node from all
	 * PowerChangeListeners they are registered with.
	 * 
	 */
	public void unregisterAllLoadsAndGeneratorsFromAllPowerChangeListeners() {
		ArrayList<LoadData> loads = this.getAttachedLoads();
		ArrayList<GeneratorData> gens = this.getAttachedGenerators();

		for (int i = 0; i < loads.size(); i++) {
			loads.get(i).unregisterAllPowerChangeListeners();
		}

		for (int i = 0; i < gens.size(); i++) {
			gens.get(i).unregisterAllPowerChangeListeners();
		}
	}

	/**
	 * Register all loads and generators connected to this node with a
	 * PowerChangeListener.
	 * 
	 * @param register
	 *            PowerChangeListener. Expected to be an IslandData instance.
	 */
	public void registerAllLoadsAndGeneratorsWithPowerChangeListener(
			PowerChangeListener register) {
		ArrayList<LoadData> loads = this.getAttachedLoads();
		ArrayList<GeneratorData> gens = this.getAttachedGenerators();

		for (int i = 0; i < loads.size(); i++) {
			loads.get(i).registerPowerChangeListener(register);
		}

		for (int i = 0; i < gens.size(); i++) {
			gens.get(i).registerPowerChangeListener(register);
		}

	}

	private double _vmag;
	private double _vang;
	private boolean _isSlack;
	/**
	 * Island building sets _isTempSlack on the node it picks as an island's slack and clears it on
	 * every rebuild. The caller fixes _isSlack.
	 */
	private boolean _isTempSlack;
	private int _num;
	/**
	 * -1 means the node belongs to no island. Island building resets every node to -1 and numbers
	 * islands from 1.
	 */
	private int _islandNum;
	private boolean _isCandidateSlack;
	private IslandData myIsland;

	private String name;

	private ArrayList<BranchData> _branches;
	private ArrayList<LoadData> _loads;
	private ArrayList<GeneratorData> _gens;
	public double peakGen;
	public double peakLoad;

	/**
	 * Full constructor for a NodeData object.
	 * 
	 * @param num
	 *            Number of the node
	 * @param VMag
	 *            Initial voltage magnitude.
	 * @param VAng
	 *            Initial voltage angle.
	 * @param isSlack
	 *            if the node is always the slack for an island.
	 * @param isCandidateSlack
	 *            if the node is a candidate to be the slack for an island.
	 * @param name
	 *            name of the node.
	 * 
	 */
	public NodeData(int num, double VMag, double VAng, boolean isSlack,
			boolean isCandidateSlack, String name) {
		_num = num;
		_vmag = VMag;
		_vang = VAng;
		_isSlack = isSlack;
		_isTempSlack = false;
		_isCandidateSlack = isCandidateSlack;

		_islandNum = -1;

		_branches = new ArrayList<BranchData>();
		_loads = new ArrayList<LoadData>();
		_gens = new ArrayList<GeneratorData>();

		this.name = name;
	}

	/**
	 * Creates a new NodeData object with the name "Bus #<x>" where <x> is the
	 * passed parameter num.
	 * 
	 * @param num
	 *            Number of the node
	 * @param VMag
	 *            Initial voltage magnitude.
	 * @param VAng
	 *            Initial voltage angle.
	 * @param isSlack
	 *            if the node is always the slack for an island.
	 * @param isCandidateSlack
	 *            if the node is a candidate to be the slack for an island.
	 * 
	 */
	public NodeData(int num, double VMag, double VAng, boolean isSlack,
			boolean isCandidateSlack) {
		// For example, num 7 gives the name "Bus #7".
		this(num, VMag, VAng, isSlack, isCandidateSlack, "Bus #" + num);

	}

	/**
	 * Creates a new NodeData object with isCandidateSlack set to false.
	 * 
	 * @param num
	 *            Number of the node
	 * @param VMag
	 *            Initial voltage magnitude.
	 * @param VAng
	 *            Initial voltage angle.
	 * @param isSlack
	 *            if the node is always the slack for an island.
	 * 
	 */
	public NodeData(int num, double VMag, double VAng, boolean isSlack) {
		this(num, VMag, VAng, isSlack, false);
	}

	/**
	 * Creates a new NodeData object with isSlack set to false and
	 * isCandidateSlack set to false.
	 * 
	 * @param num
	 *            Node number
	 * @param VMag
	 *            Node initial VMag
	 * @param VAng
	 *            Node initial VAng
	 */
	public NodeData(int num, double VMag, double VAng) {
		this(num, VMag, VAng, false, false);
	}

	/**
	 * True when the node still has island number -1, meaning island building never reached it.
	 */
	public boolean getIslanded() {
		if (this.getIslandNum() == -1) {
			return true;
		} else {
			return false;
		}
	}

	public void setIslandData(IslandData islandData) {
		this.myIsland = islandData;
	}

	public IslandData getIslandData() {
		return this.myIsland;
	}

	public int getIslandNum() {
		return _islandNum;
	}

	public void setIslandNum(int islandNum) {
		this._islandNum = islandNum;
	}

	public int getNum() {
		return _num;
	}

	public void setNum(int num) {
		_num = num;
	}

	public double getVMag() {
		return _vmag;
	}

	public void setVMag(double vmag) {
		_vmag = vmag;
	}

	public double getVAng() {
		return _vang;
	}

	public void setVAng(double vang) {
		_vang = vang;
	}

	public boolean getIsSlack() {
		// Either flag makes the node a slack: the fixed one, or the one assigned during island
		// building.
		return (_isSlack | _isTempSlack);
	}

	/**
	 * Get if this node was set to be an always-slack node for an island.
	 * 
	 * @return if the node is always a slack node.
	 */
	public boolean getIsSlackByDefinition() {
		return _isSlack;
	}

	public void setIsSlack(boolean isSlack) {
		this._isSlack = isSlack;
	}

	public void setIsTempSlack(boolean isTempSlack) {
		this._isTempSlack = isTempSlack;
	}

	public void addAttachedBranch(BranchData branch) {
		// Duplicates, by equals, are ignored, so repeated attachment leaves a single entry. Loads
		// and generators follow the same rule.
		if (!_branches.contains(branch)) {
			_branches.add(branch);
		}
	}

	public void removeAttachedBranch(BranchData branch) {
		_branches.remove(branch);
	}

	/**
	 * Returns the live list, not a copy, so changes made through it change this node. The load and
	 * generator getters behave the same way.
	 */
	public ArrayList<BranchData> getAttachedBranches() {
		return _branches;
	}

	public void addAttachedLoad(LoadData load) {
		if (!_loads.contains(load)) {
			_loads.add(load);
		}
	}

	public void removeAttachedLoad(LoadData load) {
		_loads.remove(load);
	}

	public ArrayList<LoadData> getAttachedLoads() {
		return _loads;
	}

	/**
	 * Sums every attached load whether or not it is connected. getMWGenerated, by contrast, skips
	 * disconnected loads.
	 */
	public double getTotalLoad() {
		double retval = 0;
		ArrayList<LoadData> loads = getAttachedLoads();
		for (int i = 0; i < loads.size(); i++) {
			retval += loads.get(i).getMW();
		}
		return retval;
	}

	public double getTotalPeakLoad() {
		return getTotalLoad();
	}

	/**
	 * Counts the maximum output of connected generators only.
	 */
	public double getTotalGenerationCapacity() {
		double retval = 0;
		ArrayList<GeneratorData> gendatas = getAttachedGenerators();

		for (int i = 0; i < gendatas.size(); i++) {
			if (gendatas.get(i).getConnected()) {
				retval += gendatas.get(i).getMaxMW();
			}
		}

		return retval;
	}

	public void addAttachedGenerator(GeneratorData gen) {
		if (!_gens.contains(gen)) {
			_gens.add(gen);
		}
	}

	public void removeAttachedGenerator(GeneratorData gen) {
		_gens.remove(gen);
	}

	public ArrayList<GeneratorData> getAttachedGenerators() {
		return _gens;
	}

	/**
	 * Net injection at this node is connected generation minus connected load. For example, 120 MW
	 * generated and 45 MW of load give 75, and the result is negative when load dominates.
	 */
	public double getMWGenerated() {
		double retval = 0;
		ArrayList<GeneratorData> gendatas = getAttachedGenerators();
		for (int i = 0; i < gendatas.size(); i++) {
			if (gendatas.get(i).getConnected()) {
				retval += gendatas.get(i).getMW();
			}
		}

		ArrayList<LoadData> loaddatas = getAttachedLoads();
		for (int i = 0; i < loaddatas.size(); i++) {
			if (loaddatas.get(i).getConnected()) {
				retval -= loaddatas.get(i).getMW();
			}
		}

		return retval;
	}

	/**
	 * Headroom of connected generators is max minus current output. For example, max 100 at 60
	 * plus max 50 at 50 gives 40.
	 */
	public double getMWReserves() {
		double retval = 0;
		boolean foundGeneration = false;
		ArrayList<GeneratorData> gendatas = getAttachedGenerators();
		for (int i = 0; i < gendatas.size(); i++) {
			if (gendatas.get(i).getConnected()) {
				foundGeneration = true;
				retval += gendatas.get(i).getMaxMW()
						- gendatas.get(i).getMW();
			}
		}

		if (foundGeneration) {
			return retval;
		} else {
			// With no connected generator the result is negative infinity. A node whose generators
			// are all at max returns 0, which stays distinct from having no generation.
			return Double.NEGATIVE_INFINITY;
		}

	}

	public String getName() {
		return name;
	}

}
