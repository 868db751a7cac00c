package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;

/** 
 * Interface for inheriting classes which decide the measurement of the line drawing 
 * the branch on the display map
 * 
 *
 */
public interface BranchThicknessProvider
{
	/**
	 * 
	 * @param branchData The BranchData object whose line thickness we need to determine
	 * @return The desired line thickness with which to draw this branch
	 */
	public double getBranchThickness(BranchData branchData);
}
