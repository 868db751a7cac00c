/*
 * Gives every branch the same color, fixed at construction; the branch data passed in is never
 * read.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;

import java.awt.Color;

public class BranchColorStatic implements BranchColorProvider
{
	Color staticColor;
	public  BranchColorStatic(Color staticColor)
	{
		this.staticColor = staticColor;
	}
		
	@Override
	public Color getBranchColor(BranchData branch)
	{
		return staticColor;
	}

}
