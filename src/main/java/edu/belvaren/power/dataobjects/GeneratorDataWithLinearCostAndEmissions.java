/*
 * Cost and emissions grow in a straight line with the output set by the island's last solve, with
 * fixed amounts added while the include flag is on. getCost and getEmissions read getMW when
 * called, so they follow each new solve. The flag is set in the constructor and may be changed
 * later.
 */
package edu.belvaren.power.dataobjects;

/**
 * A generator whose cost and emissions are linear in its current output, the per-MWh cost taken
 * through a LinearCostModel.
 */
public class GeneratorDataWithLinearCostAndEmissions extends GeneratorData implements CostAndEmissionsProvider {

	private double fixedCost;
	private CostModel costModel;
	private double fixedEmissions;
	private double emissionsPerMWh;
	private boolean includeFixedCostsAndEmissions;

	public GeneratorDataWithLinearCostAndEmissions(NodeData connectNode, double MW, double minMW, double maxMW,
			double MVar, double minMVar, double maxMVar, boolean connected, double fixedCost, double costPerMWh,
			double fixedEmissions, double emissionsPerMWh, boolean includeFixedCostsAndEmissions) {
		super(connectNode, MW, minMW, maxMW, MVar, minMVar, maxMVar, connected);
		this.fixedCost = fixedCost;
		this.costModel = new LinearCostModel(costPerMWh);
		this.fixedEmissions = fixedEmissions;
		this.emissionsPerMWh = emissionsPerMWh;
		this.includeFixedCostsAndEmissions = includeFixedCostsAndEmissions;
	}

	/**
	 * Linear in the current output; amountOfTimeInHours is not used, as in
	 * WindGeneratorDataWithLinearCostAndEmissions.
	 */
	@Override
	public double getCost(double amountOfTimeInHours) {
		if (includeFixedCostsAndEmissions) {
			// For example, with fixedCost 100 and an output of 50 MW, this returns 100 plus the
			// cost model's value at 50.
			return fixedCost + costModel.getCost(getMW());
		} else {
			return costModel.getCost(getMW());
		}
	}

	@Override
	public double getEmissions(double amountOfTimeInHours) {
		if (includeFixedCostsAndEmissions) {
			// For example, fixedEmissions 10, emissionsPerMWh 0.5 and 40 MW give 10 + 20 = 30.
			return fixedEmissions + (emissionsPerMWh * getMW());
		} else {
			return emissionsPerMWh * getMW();
		}
	}

	@Override
	public double getCostPerMWh() {
		// The cost model's value at 1 MW. IslandData uses it as this generator's coefficient in
		// the dispatch LP and when it finds the cheapest non-slack cost.
		return costModel.getCost(1.0);
	}

	@Override
	public void setIncludeFixedCostsAndEmissions(boolean includeFixedCostsAndEmissions) {
		this.includeFixedCostsAndEmissions = includeFixedCostsAndEmissions;
	}

	@Override
	public boolean getIncludeFixedCostsAndEmissions() {
		return includeFixedCostsAndEmissions;
	}
}
