/*
 * Supplies the current total cost that TotalCostLabel displays.
 */
package edu.belvaren.power.displayobjects;

public interface TotalCostProvider {
	double getTotalCost();
}
