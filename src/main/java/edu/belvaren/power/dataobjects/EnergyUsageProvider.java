/*
 * Source of a single current energy usage reading.
 */
package edu.belvaren.power.dataobjects;

public interface EnergyUsageProvider {

	public abstract double getCurrentEnergyUsage();
	
}
