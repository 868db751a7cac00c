package edu.belvaren.power.dataobjects;

/**
 * Models total costs associated with transmission and distribution, not generation
 */
public class TransmissionAndDistributionCosts implements CostAndEmissionsProvider {
	
	/**
	 * Dollars per hour, as getCost describes.
	 */
	double fixedCostPerHour;
	boolean includeFixedCostsAndEmissions;
	
	public TransmissionAndDistributionCosts(double fixedCostPerHour, boolean includeFixedCostsAndEmissions){
		this.fixedCostPerHour = fixedCostPerHour;
		this.includeFixedCostsAndEmissions = includeFixedCostsAndEmissions;
	}

	/**
	 * Gets the fixed transmission and distribution cost per hour in dollars,
	 * or zero if fixed costs are not included.
	 * 
	 * @param amountOfTimeInHours Amount of time to calculate costs over, measured in hours.
	 * @return The fixed cost per hour, or zero.
	 */
	@Override
	public double getCost(double amountOfTimeInHours) {
		if(this.includeFixedCostsAndEmissions){
			// Returns the hourly figure whatever amountOfTimeInHours is.
			return this.fixedCostPerHour;
		} else {
			return 0;
		}
	}

	/**
	 * Always returns zero, since transmission and distribution don't produce emissions
	 * @return zero
	 */
	@Override
	public double getEmissions(double amountOfTimeInHours) {
		return 0;
	}

	@Override
	public boolean getIncludeFixedCostsAndEmissions() {
		return this.includeFixedCostsAndEmissions;
	}
	
	@Override
	public void setIncludeFixedCostsAndEmissions(boolean includeFixedCostsAndEmissions) {
		this.includeFixedCostsAndEmissions = includeFixedCostsAndEmissions;

	}

	@Override
	public double getCostPerMWh() {
		// Returns fixedCostPerHour regardless of includeFixedCostsAndEmissions.
		return fixedCostPerHour;
	}

}
