/*
 * Returns one thickness, fixed at construction, for every branch; the branch data passed in is
 * never read.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;

public class BranchThicknessStatic implements BranchThicknessProvider
{
	double staticThickness;

	public   BranchThicknessStatic(double staticThickness)
	{
		this.staticThickness = staticThickness;
	}
	@Override
	public double getBranchThickness(BranchData branch)
	{
		return staticThickness;
	}
	

}
