/*
 * A bold, right-aligned label with a black border that shows the hourly total cost. The cost is
 * read from the TotalCostProvider each time getCaption runs, so the caption follows the provider's
 * current value.
 */
package edu.belvaren.power.displayobjects;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.text.NumberFormatter;

public class TotalCostLabel extends DataLabel {

	TotalCostProvider costprovider;
	
	@Override
	protected Color getBorderColor() {

		return Color.BLACK;
	}

	/**
	 * The pattern has no fraction digits, so the cost is rounded to whole dollars with grouping:
	 * 12345.6 becomes "$12,346" and the caption reads "Total Costs: $12,346/hr".
	 */
	DecimalFormat costFormat = new DecimalFormat("$#,##0");
	NumberFormatter costFormatter = new NumberFormatter(costFormat);
	
	public TotalCostLabel(Point2D ULCorner, 
			              int textsize,
			              Color textcolor,
			              double rotationAngle,
			              TotalCostProvider costprovider
			              ) {
		
		super(ULCorner, 
			  textsize, 
			  textcolor, 
			  rotationAngle);
		
		this.costprovider = costprovider;
	}

	@Override
	public DataLabel.DataLabelHorizontalAlignment getHorizontalAlignment() {
		return DataLabel.DataLabelHorizontalAlignment.RIGHT;
	}

	@Override
	public String getCaption() {


		try {
			return "Total Costs: " + 
			costFormatter.valueToString(costprovider.getTotalCost()) +
			"/hr";
		} catch (ParseException pe) {
			
			// If formatting fails, the error is printed and the label shows an empty caption.
			System.out.println(pe.toString());
			return "";
		}
	}

	@Override
	protected int getFontStyle() {
		return Font.BOLD;
	}
}
