/*
 * A bold, left-aligned label with a black border that shows hourly total emissions. The value is
 * pulled from the TotalEmissionsProvider on every getCaption call and formatted without a currency
 * sign.
 */
package edu.belvaren.power.displayobjects;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.text.NumberFormatter;

public class TotalEmissionsLabel extends DataLabel {

	TotalEmissionsProvider emissionsprovider;
	
	@Override
	protected Color getBorderColor() {

		return Color.BLACK;
	}

	@Override
	protected int getFontStyle() {
		return Font.BOLD;
	}

	/**
	 * Rounds to a whole number with grouping separators: 9876.4 becomes "9,876", giving the
	 * caption "Total Emissions: 9,876/hr".
	 */
	DecimalFormat emissionsFormat = new DecimalFormat("#,##0");
	NumberFormatter emissionsFormatter = new NumberFormatter(emissionsFormat);
	
	public TotalEmissionsLabel(Point2D ULCorner, 
			              int textsize,
			              Color textcolor,
			              double rotationAngle,
			              TotalEmissionsProvider emissionsprovider
			              ) {
		
		super(ULCorner, 
			  textsize, 
			  textcolor, 
			  rotationAngle);
		
		this.emissionsprovider = emissionsprovider;
	}

	@Override
	public DataLabel.DataLabelHorizontalAlignment getHorizontalAlignment() {
		return DataLabel.DataLabelHorizontalAlignment.LEFT;
	}

	@Override
	public String getCaption() {

		try {
			return "Total Emissions: " + 
			emissionsFormatter.valueToString(emissionsprovider.getTotalEmissions()) +
			"/hr";
		} catch (ParseException pe) {
			
			System.out.println(pe.toString());
			// If formatting fails, the error is printed and the label shows an empty caption.
			return "";
		}
	}

}
