/*
 * Left-aligned label whose caption reports a branch's DC MW flow, formatted by the inherited
 * textFormatter with a W suffix.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.text.ParseException;

public class BranchWattFlowLabel extends DataLabel
{
    private BranchData _branch;

    public BranchWattFlowLabel(Point2D ULCorner, int textsize, Color textcolor, double rotationAngle, BranchData branch) 
	{	
		super(ULCorner, textsize, textcolor, rotationAngle);
		_branch = branch;
		setHorizontalAlignment(DataLabelHorizontalAlignment.LEFT);
	}

    public BranchData getBranch()
    {
        return _branch;
    }


	@Override
	public String getCaption() {
		// If formatting throws ParseException, the exception text becomes the caption, so
		// rendering goes on.
		try  {
			return "Current power consumed: " + textFormatter.valueToString(getBranch().getDCMWFlow()) + " W";
		} catch (ParseException pe) {
			return pe.toString();
		}
	}
}
