package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.MWManageable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.text.ParseException;

/**
 * Shows an MW value between a minus end and a plus end, such as "-  120 MW  +", centred on its
 * location. A press on an end lowers or raises the MW by deltaPerMouseClick.
 */
public class LoadMWControl extends DataLabel {

	private MWManageable mwObject;
	private double deltaPerMouseClick;

	public LoadMWControl(Point2D location, int textsize, Color textcolor, double rotationAngle, MWManageable mwObject, double deltaPerMouseClick) {
		super(location, textsize, textcolor, rotationAngle);
		this.mwObject = mwObject;
		this.deltaPerMouseClick = deltaPerMouseClick;
		setHorizontalAlignment(DataLabelHorizontalAlignment.CENTER);
	}

	@Override
	public String getCaption() {
		try {
			return "-  " + textFormatter.valueToString(mwObject.getMW()) + " MW  +";
		} catch (ParseException pe) {
			return pe.toString();
		}
	}

	/**
	 * Maps the press through the transform the label was last drawn with. The first quarter of the
	 * text is the minus end, which does not go below 0; the last quarter is the plus end.
	 */
	public void mousePressed(MouseEvent e) {
		AffineTransform renderXForm = getRenderTransform();
		if (renderXForm == null) {
			return;
		}
		Point offset = ((Component) e.getSource()).getLocation();
		try {
			Point2D textPoint = renderXForm.createInverse().transform(new Point2D.Double(e.getX() + offset.x, e.getY() + offset.y), null);
			// the text runs from x = 0 to its width, above its baseline at y = 0
			if (textPoint.getY() < -getHeight() || textPoint.getY() > 0.25 * getHeight()) {
				return;
			}
			if (textPoint.getX() >= 0 && textPoint.getX() <= getWidth() / 4) {
				mwObject.setMW(Math.max(0, mwObject.getMW() - deltaPerMouseClick));
			} else if (textPoint.getX() >= 3 * getWidth() / 4 && textPoint.getX() <= getWidth()) {
				mwObject.setMW(mwObject.getMW() + deltaPerMouseClick);
			}
		} catch (NoninvertibleTransformException e1) {
			e1.printStackTrace();
		}
	}
}
