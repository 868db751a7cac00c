/*
 * Supplies flow arrows with one fixed color chosen at construction, ignoring the branch passed in,
 * so every branch shares it.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;

import java.awt.Color;

public class FlowArrowColorStatic implements FlowArrowColorProvider {
	Color staticColor;
	
	// Static color provider
	public FlowArrowColorStatic(Color staticColor) {
		this.staticColor = staticColor;
	}
	
	@Override
	public Color getFlowArrowColor(BranchData branch) {
		return staticColor;
	}

}
