package edu.belvaren.power.dataobjects;

/**
 * A tie to a neighbouring grid: positive MW imports and costs, negative MW exports and earns.
 */
public class GeneratorDataWithExportImportPenalties extends GeneratorData implements CostAndEmissionsProvider {

	double penaltyPerMWh;
	boolean includeFixedCostsAndEmissions;

	public GeneratorDataWithExportImportPenalties(NodeData connectNode, double MW, double minMW, double maxMW,
			double MVar, double minMVar, double maxMVar, boolean connected, double penaltyPerMWh) {
		super(connectNode, MW, minMW, maxMW, MVar, minMVar, maxMVar, connected);
		this.penaltyPerMWh = penaltyPerMWh;
	}

	/**
	 * Negative while exporting, which CostAndEmissionsOverlay shows as a payment.
	 */
	@Override
	public double getCost(double amountOfTimeInHours) {
		return penaltyPerMWh * getMW();
	}

	@Override
	public double getEmissions(double amountOfTimeInHours) {
		return 0;
	}

	@Override
	public double getCostPerMWh() {
		return penaltyPerMWh;
	}

	@Override
	public void setIncludeFixedCostsAndEmissions(boolean value) {
		this.includeFixedCostsAndEmissions = value;
	}

	@Override
	public boolean getIncludeFixedCostsAndEmissions() {
		return includeFixedCostsAndEmissions;
	}
}
