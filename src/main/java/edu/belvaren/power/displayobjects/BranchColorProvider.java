package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;

import java.awt.Color;

/** 
 * Interface for inheriting classes which decide on the color of a Branch
 * 
 *
 */
public interface BranchColorProvider
{
	/**
	 * 
	 * @param branchData The BranchData whose color we need to determine
	 * @return The Color object that ought to be used to draw this BranchData
	 */
	public abstract Color getBranchColor(BranchData branchData);
}
