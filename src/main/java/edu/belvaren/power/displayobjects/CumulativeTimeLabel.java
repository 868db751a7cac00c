/*
 * A DataLabel whose caption is a fixed prefix followed by whatever the CumulativeTimeProvider
 * returns. The provider is read again on each getCaption call, so the text follows it between
 * renders.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.CumulativeTimeProvider;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;

import javax.swing.text.NumberFormatter;

/**
 * 
 * A data label that displays the cumulative elapsed time, using a CumulativeTimeProvider
 *
 */
public class CumulativeTimeLabel extends DataLabel {

	CumulativeTimeProvider timeProvider;
	NumberFormatter minuteFormatter;

	public CumulativeTimeLabel(Point2D ULCorner, int textsize, Color textcolor, double rotationAngle, CumulativeTimeProvider timeProvider) {
		super(ULCorner, textsize, textcolor, rotationAngle);
		this.timeProvider = timeProvider;
		//set up formatter for time values
		DecimalFormat decimalFormat = new DecimalFormat("00");
		this.minuteFormatter = new NumberFormatter(decimalFormat);

	}

	/**
	 * Always returns LEFT, so setHorizontalAlignment has no effect on how render places this
	 * label.
	 */
	public DataLabelHorizontalAlignment getHorizontalAlignment() {
		return DataLabel.DataLabelHorizontalAlignment.LEFT;
	}	
	
	public String getCaption() {
		return "Elapsed time (HH:MM): " + this.timeProvider.getCumulativeTime();
	}

	
}
