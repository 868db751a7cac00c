/*
 * Exposes a branch's DC MW flow as a demand reading with caller-supplied units and watt
 * multiplier. An open or islanded branch reads 0.
 */
package edu.belvaren.power.dataobjects;

public class DemandProviderFromLineFlow implements DemandProvider {

	BranchData bdata;
	String units;
	double wattMultiplier;
	
	
	public DemandProviderFromLineFlow(BranchData bdata, String units, double wattMultiplier){
		this.bdata = bdata;
		this.units = units;
		this.wattMultiplier = wattMultiplier;
	}
	@Override
	public double getDemand() {
		return bdata.getMW();
	}

	@Override
	public String getUnits() {
		return units;
	}

	@Override
	public double getWattMultiplier() {
		return wattMultiplier;
	}

}
