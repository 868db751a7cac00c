package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;

import java.awt.Color;

/**
 * This interface is used to provide transmission line flow arrow colors.
 *
 */
public interface FlowArrowColorProvider {

	/**
	 * returns the color that a flow arrow for a particular branch should be rendered in
	 * @param branchdata
	 * @return
	 */
	public Color getFlowArrowColor(BranchData branchdata);
	
	
}
