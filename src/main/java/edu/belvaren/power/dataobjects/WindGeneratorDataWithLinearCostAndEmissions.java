package edu.belvaren.power.dataobjects;

/**
 * Extends the WindGeneratorData class with the ability to calculate total costs and emissions with a linear cost and emission function.
 */
public class WindGeneratorDataWithLinearCostAndEmissions extends WindGeneratorData implements CostAndEmissionsProvider{
	
	private double fixedCost;
	private double costPerMWh;
	private double fixedEmissions;
	private double emissionsPerMWh;
	/**
	 * The constructor always overwrites this initial value.
	 */
	private boolean includeFixedCostsAndEmissions = false;
	
	public WindGeneratorDataWithLinearCostAndEmissions(NodeData connectNode, double initialMW, double minMW, double maxMW, double variation, boolean connected, double fixedCost, double costPerMWh, double fixedEmissions, double emissionsPerMWh, boolean includeFixedCostsAndEmissions){
		super(connectNode, initialMW, minMW, maxMW, variation, connected);
		this.includeFixedCostsAndEmissions = includeFixedCostsAndEmissions;
		this.fixedCost = fixedCost;
		this.costPerMWh = costPerMWh;
		this.fixedEmissions = fixedEmissions;
		this.emissionsPerMWh = emissionsPerMWh;
	}

	@Override
	public double getCost(double amountOfTimeInHours) {
		if(includeFixedCostsAndEmissions){
			// Linear in the current output, and amountOfTimeInHours is not used. E.g. fixedCost
			// 100 and costPerMWh 20 at 5 MW give 200 with fixed costs included, or 100 without.
			return fixedCost + (costPerMWh * getMW());
		} else {
			return costPerMWh * getMW();
		}
	}

	@Override
	public double getEmissions(double amountOfEmissionsInHours) {
		if(includeFixedCostsAndEmissions){
			// Same linear form as getCost. The argument is not used.
			return fixedEmissions + (emissionsPerMWh * getMW());
		} else {
			return emissionsPerMWh * getMW();
		}
	}

	@Override
	public void setIncludeFixedCostsAndEmissions(boolean includeFixedCostsAndEmissions) {
		this.includeFixedCostsAndEmissions = includeFixedCostsAndEmissions;
	}
	
	/**
	 * @return whether fixed costs should be included in calculations of cost and emissions
	 */
	@Override
	public boolean getIncludeFixedCostsAndEmissions(){
		return includeFixedCostsAndEmissions;
	}
	
	/**
	 * @return the cost of this generator in dollars per megawatt hour
	 */
	@Override
	public double getCostPerMWh(){
		return costPerMWh;
	}
	
}
