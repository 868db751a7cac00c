package edu.belvaren.power.dataobjects;

public interface CostAndEmissionsProvider {

	/**
	 * Returns cost in dollars
	 * @param amountOfTimeInHours - amount of time over which to determine cost. This is necessary for fixed costs as well.
	 */
	public abstract double getCost(double amountOfTimeInHours);

	/**
	 * Returns cost per MW via the cost model
	 */
	public abstract double getCostPerMWh();

	/**
	 * Returns tons of CO2.  If giving emissions per MWh, multiply gen MW at this instant to get emissions.
	 * @param amountOfTimeInHours - amount of time over which to calculate emissions. This is necessary for fixed emissions versus emissions per MWh.
	 */
	public abstract double getEmissions(double amountOfTimeInHours);

	/**
	 * Controls whether fixed cost and emissions are included. Those parts depend on the time span
	 * given, while per-MWh parts scale with output.
	 */
	public abstract void setIncludeFixedCostsAndEmissions(boolean value);

	public abstract boolean getIncludeFixedCostsAndEmissions();

}
