/*
 * A left-aligned label that shows the wind generator's maximum available MW. The value is read
 * from WindGeneratorData on every getCaption call and formatted with the inherited textFormatter.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.WindGeneratorData;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.text.ParseException;

public class WindMaxDisplay extends DataLabel {

	WindGeneratorData windData;
	
	public WindMaxDisplay(Point2D ULCorner,
							   int textsize,
							   Color textcolor,
							   double rotationAngle,
							   WindGeneratorData windData)

	{
		super (ULCorner,
			   textsize,
			   textcolor,
			   rotationAngle);
		
		this.windData = windData;
	}

	@Override
	public String getCaption() {
		try {
			return "Maximum wind output available: " +
			textFormatter.valueToString(windData.getMaxMW()) + " MW";
		} catch (ParseException e) {
			
			// On a formatting failure, the exception text itself becomes the caption.
			return e.toString();
		}
	}

	@Override
	public DataLabelHorizontalAlignment getHorizontalAlignment() {
		return DataLabel.DataLabelHorizontalAlignment.LEFT;
	}

	
}
