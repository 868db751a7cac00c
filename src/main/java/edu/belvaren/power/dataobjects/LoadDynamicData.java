/*
 * Load whose peak starts at half its node's peakLoad. Setting the peak also sets the load's
 * current MW to that value.
 */
package edu.belvaren.power.dataobjects;

public class LoadDynamicData extends LoadData {

	double peakMW;
	
	public LoadDynamicData(NodeData connectNode, double MW, double MVar,
			boolean connected) {
		super(connectNode, MW, MVar, connected);
		
		
		peakMW = connectNode.peakLoad/2;
		
	}

	public double getPeakMW() {
		return peakMW;
	}

	public void setPeakMW(double peakMW) {
		this.peakMW = peakMW;
		this.setMW(peakMW);
	}

}
