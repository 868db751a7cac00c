/*
 * Shows a clock in hours that advances by a fixed amount on each unpaused animation step and
 * pauses itself once it reaches 24. The caption is rebuilt from the current time on every call.
 * setPaused and resettime let callers hold or restart the clock.
 */
package edu.belvaren.power.displayobjects;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.text.ParseException;

public class TimeLabel extends DataLabel implements Animatable {

	private double _elapsedTimePerAnimationStep;
	/**
	 * In hours, starting at initialTime. resettime sets it to 0, not back to initialTime.
	 */
	private double _currentTime;
	private boolean _paused;
	
	public TimeLabel(Point2D ULCorner, int textsize, Color textcolor, double rotationAngle, double elapsedTimePerAnimationStep, double initialTime) 
	{
		super(ULCorner, textsize, textcolor, rotationAngle);
		_elapsedTimePerAnimationStep = elapsedTimePerAnimationStep;
		
		_currentTime = initialTime;
						
	}
	
	public void setPaused(boolean paused)
	{
		_paused = paused;
	}
	public boolean getPaused()
	{
		return _paused;
	}
	
	public double getElapsedTimerPerAnimationStep()
	{
		return _elapsedTimePerAnimationStep;
	}
	
	public double getCurrentTime()
	{
		return _currentTime;
	}
	
	public void resettime()
	{
		_currentTime = 0;
	}
	
	@Override
	public String getCaption() {
		try {
			return "Time: " + textFormatter.valueToString(getCurrentTime()) + " hr.";
		} catch (ParseException pe) {
			return pe.toString();
		} 		
	}


	/* (non-Javadoc)
	 * @see edu.belvaren.power.displayobjects.Animatable#animationstep()
	 */
	@Override
	public boolean animationstep() {
		if (!getPaused())
		{
			_currentTime += getElapsedTimerPerAnimationStep();
			// Clamps at 24 and pauses. With a 0.5 step from 23.8, the time would become 24.3, is
			// set to 24, and further steps leave it there. Unpausing at 24 only re-clamps it and
			// pauses it again.
			if (_currentTime >= 24.0)
			{
				_currentTime = 24;
				setPaused(true);
				
			}
			
		}
		return true;	// let caller know we're still alive!
	}
}
