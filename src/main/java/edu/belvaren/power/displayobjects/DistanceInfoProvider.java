package edu.belvaren.power.displayobjects;

/**
 * An interface that provides distance data, 
 * e.g. to differentiate between two nodes that are overlaid
 * on the network display
 *
 */


public interface DistanceInfoProvider {
	/**
	 * defines where this object starts, as a relative distance (e.g. 0.0 - 1.0 as a percentage of the total length of the object in question)
	 * @return
	 */
	public double getStartDistance();

	/**
	 * defines where this object ends, as a relative distance (e.g. 0.0 - 1.0 as a percentage of the total length of the object in question)
	 * @return
	 */
	public double getEndDistance();
}
