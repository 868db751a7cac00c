/*
 * A left-aligned label that shows how far the wind generator's output falls below its maximum.
 * Both values are read from WindGeneratorData on every getCaption call and formatted with the
 * inherited textFormatter.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.WindGeneratorData;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.text.ParseException;

public class WindCurtailedDisplay extends DataLabel {

	WindGeneratorData windData;
	
	public WindCurtailedDisplay(Point2D ULCorner,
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

			double curtailVal = windData.getMaxMW() - windData.getMW();
			// A gap of 1.0 MW or less is shown as zero. For example, a maximum of 50 and an output
			// of 49.5 give 0.5, which is shown as 0.
			curtailVal = curtailVal>1.0?curtailVal:0.0;
			
			return "Wind output curtailed: " +
			textFormatter.valueToString(curtailVal) + " MW";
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
