/*
 * Orders providers by ascending cost per MWh, cheapest first. Double.compare sorts NaN last.
 */
package edu.belvaren.power.dataobjects;

import java.util.Comparator;

class GeneratorComparator implements Comparator<CostAndEmissionsProvider> {

	@Override
	public int compare(CostAndEmissionsProvider o1, CostAndEmissionsProvider o2) {
		return Double.compare(o1.getCostPerMWh(), o2.getCostPerMWh());
	}

}
