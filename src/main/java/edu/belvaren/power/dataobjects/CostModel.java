package edu.belvaren.power.dataobjects;

/**
 * Maps a generator output in MW to a dollar amount.
 */
public interface CostModel {

	/**
	 * This returns the cost compensation in dollars for the amount of power
	 */
	public double getCost(double MW);
	
}
