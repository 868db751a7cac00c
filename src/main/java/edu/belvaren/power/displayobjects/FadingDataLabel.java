package edu.belvaren.power.displayobjects;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * A DataLabel whose text fades out over the given number of animation steps. When it has faded
 * out, each registered FadingDataLabelListener is told once.
 */
public class FadingDataLabel extends DataLabel implements Animatable {

	private int _stepsToFade;
	private int _stepsDone = 0;
	private ArrayList<FadingDataLabelListener> listeners = new ArrayList<FadingDataLabelListener>();

	public FadingDataLabel(Point2D ULCorner, int textsize, Color textcolor, double rotationAngle, int stepsToFade) {
		super(ULCorner, textsize, textcolor, rotationAngle);
		_stepsToFade = stepsToFade;
	}

	public void registerListener(FadingDataLabelListener listener) {
		listeners.add(listener);
	}

	/**
	 * The text colour with its alpha lowered by the share of the fade already done.
	 */
	@Override
	public Color getTextColor() {
		Color color = super.getTextColor();
		int alpha = (int) Math.round(color.getAlpha() * (1.0 - (double) _stepsDone / _stepsToFade));
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}

	@Override
	public boolean animationstep() {
		if (_stepsDone >= _stepsToFade) {
			return false;
		}
		_stepsDone++;
		if (_stepsDone == _stepsToFade) {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).fadedOut(this);
			}
		}
		return true;
	}
}
