package edu.belvaren.power.dataobjects;

public interface DemandProvider{
	
	public String getUnits();
	
	/**
	 * MUST MULTIPLY UNITS BY THIS TO GET WATTS
	 */
	public double getWattMultiplier();
	
	/**
	 * Value is in getUnits units; multiply by getWattMultiplier to get watts.
	 */
	public double getDemand();
	
}
