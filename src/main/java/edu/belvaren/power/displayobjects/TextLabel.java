/*
 * Shows caller-supplied text as its caption, with vertical flipping on by default and switchable
 * through setVerticalFlip.
 */
package edu.belvaren.power.displayobjects;

import java.awt.Color;
import java.awt.geom.Point2D;

public class TextLabel extends DataLabel {

	/**
	 * Null until setLabelText is called, so getCaption returns null before then.
	 */
	String _labelText;
	/**
	 * Starts true and is reported to DataLabel through getVerticalFlip.
	 */
	boolean vertFlip = true;
	
	public void setVerticalFlip(boolean flip)
	{
		vertFlip = flip;
	}
	
	public TextLabel(Point2D ULCorner, int textsize, Color textcolor, double rotationAngle) 
	{
		super(ULCorner, textsize, textcolor, rotationAngle);
	}
	
	public void setLabelText(String labelText)
	{
		_labelText = labelText;
	}

	/*
	 * (non-Javadoc)
	 * @see edu.belvaren.power.displayobjects.DataLabel#getVerticalFlip()
	 */
	@Override
	protected boolean getVerticalFlip() 
	{
		return vertFlip;
	}


		
	@Override
	public String getCaption() {
		return _labelText;	
	}

	

}
