/*
 * Picks a branch's line thickness from its DC percent flow, using one of three levels set at
 * construction.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;

public class BranchThicknessDynamic implements BranchThicknessProvider
{
	double defaultThickness;
	double warningThickness;
	double overloadThickness;
	double warningPercentage; // e.g, 90% (then warningPercentage = 0.9)
	double overloadPercentage; // e,g, 100% (then overloadPercentage = 1.0)
	
	public  BranchThicknessDynamic(double defaultThickness,double warningPercentage,double warningThickness, double overloadPercentage, double overloadThickness)
	{
		this.defaultThickness = defaultThickness;
		this.warningPercentage = warningPercentage;
		this.warningThickness = warningThickness;
		this.overloadPercentage = overloadPercentage;
		this.overloadThickness = overloadThickness;
		
	}
	@Override
	public double getBranchThickness(BranchData branch)
	{
		double x = branch.getDCPercentFlow();
		// Overload is tested before warning, so a flow meeting both thresholds gets the overload
		// thickness; with warning 0.9 and overload 1.0, a flow of 0.95 gives warningThickness and
		// 1.0 gives overloadThickness.
		if(x >= overloadPercentage)
		{
			return overloadThickness;
		}
		if(x >= warningPercentage )
		{
			return warningThickness;
		}
		return defaultThickness;
	}
}
