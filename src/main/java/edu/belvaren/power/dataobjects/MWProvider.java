package edu.belvaren.power.dataobjects;

/**
 * Interface for objects with MW values
 *
 */
public interface MWProvider {

	/**
	 * Returns the MW value of this object. Positive for injecting into the grid, negative for consuming power.
	 */
	public double getMW();
	
	
}
