/*
 * A DataLabel whose text is a caption stored here and replaceable later; the alignments are set
 * once, after the DataLabel constructor runs.
 */
package edu.belvaren.power.displayobjects;

import java.awt.Color;
import java.awt.geom.Point2D;

/**
 * A DataLabel showing a caption with the alignments it was given.
 */
public class BasicTextLabel extends DataLabel {

	private String _caption;

	public BasicTextLabel(Point2D ULCorner, int textsize, Color textcolor, double rotationAngle, String caption,
			DataLabelHorizontalAlignment horizAlignment, DataLabelVerticalAlignment vertAlignment) {
		super(ULCorner, textsize, textcolor, rotationAngle);
		_caption = caption;
		setHorizontalAlignment(horizAlignment);
		setVerticalAlignment(vertAlignment);
	}

	/**
	 * Only stores the text; nothing here asks for a redraw.
	 */
	public void setCaption(String caption) {
		_caption = caption;
	}

	@Override
	public String getCaption() {
		return _caption;
	}
}
