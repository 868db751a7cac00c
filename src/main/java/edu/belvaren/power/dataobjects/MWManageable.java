package edu.belvaren.power.dataobjects;

/**
 * Adds a setter to MWProvider using the same sign convention.
 */
public interface MWManageable extends MWProvider {

	/**
	 * Set MW of this object
	 * @param MW - positive for generation, negative for loads
	 */
	public void setMW(double MW);
	
}
