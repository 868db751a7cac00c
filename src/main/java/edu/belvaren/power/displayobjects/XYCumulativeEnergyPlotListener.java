/*
 * Callback the energy plot uses when its integration stops.
 */
package edu.belvaren.power.displayobjects;

public interface XYCumulativeEnergyPlotListener
{
	public void integrationStopped();
}
