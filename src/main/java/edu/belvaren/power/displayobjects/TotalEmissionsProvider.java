/*
 * Supplies the current total emissions that TotalEmissionsLabel displays.
 */
package edu.belvaren.power.displayobjects;

public interface TotalEmissionsProvider {
	double getTotalEmissions();
}
