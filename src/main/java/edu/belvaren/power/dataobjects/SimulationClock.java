/*
 * Keeps a simulated date that moves forward by a fixed number of minutes on some animation steps,
 * so simulation speed follows both the animation rate and the minute step. Each animationstep call
 * counts toward a tick. On a tick, the calendar advances only while the clock is running and not
 * paused for a blackout, and passing the optional end date stops it. Starting or stopping through
 * setClockState notifies every registered SimulationClockListener in the order they were added.
 */
package edu.belvaren.power.dataobjects;

import edu.belvaren.power.displayobjects.Animatable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Simulation clock of the application. Allows for both real-time runnings or
 * high-speed simulations simply by changing the speed of the animations.
 * 
 * 
 */
public class SimulationClock implements Animatable {

	private static enum simClockNotifyType {STARTED, STOPPED};
	
	static boolean PAUSED = false;
	static boolean RUNNING = true;
	
	int animationStepsPerClockTick;
	int animationStepCount = 0;
	Calendar currentCalendar;
	Date startDate;
	int minutesPerAnimationStep;
	Date endDate;
	
	ArrayList<SimulationClockListener> simClockListeners = null;
	
	boolean clockRunning;
	boolean clockPausedForBlackout;
	
	public SimulationClock(Date startDate, int minutesPerAnimationStep,
			boolean clockRunning, int animationStepsPerClockTick) {
		this(startDate, null, minutesPerAnimationStep, clockRunning,
				animationStepsPerClockTick);
	}
	
	public SimulationClock(Date startDate, Date endDate,
			int minutesPerAnimationStep, boolean clockRunning) {
		this(startDate, endDate, minutesPerAnimationStep, clockRunning, 0);
	}

	public SimulationClock(Date startDate, int minutesPerAnimationStep,
			boolean clockRunning) {
		this(startDate, minutesPerAnimationStep, clockRunning, 0);
	}

	public SimulationClock(Date startDate, Date endDate,
			int minutesPerAnimationStep, boolean clockRunning,
			int animationStepsPerClockTick) {
		
		currentCalendar = new GregorianCalendar();

		this.startDate = startDate;
		this.endDate = endDate;
		
		this.clockRunning = clockRunning;
		currentCalendar.setTime(startDate);
		this.animationStepsPerClockTick = animationStepsPerClockTick;

		this.minutesPerAnimationStep = minutesPerAnimationStep;
		
		simClockListeners = new ArrayList<SimulationClockListener>();
		
		this.notifyListeners(simClockNotifyType.STARTED);
	}
	
	public void addClockListener(SimulationClockListener l) {
		this.simClockListeners.add(l);
	}
	
	public void removeClockListener(SimulationClockListener l) {
		this.simClockListeners.remove(l);
	}
	
	private void notifyListeners(simClockNotifyType notifyType) {
		switch (notifyType) {
		case STARTED:
			for (int i = 0; i < this.simClockListeners.size(); i++)
				this.simClockListeners.get(i).clockStarted(this);
			return;
		case STOPPED:
			for (int i = 0; i < this.simClockListeners.size(); i++)
				this.simClockListeners.get(i).clockStopped(this);
			return;
		}
	}



	public void setPausedForBlackout(boolean paused) {
		this.clockPausedForBlackout = paused;
	}

	public int getMinutesPerAnimationStep() {
		return minutesPerAnimationStep;
	}

	/**
	 * Only the time goes back to the start date; the running state and the step count are kept.
	 */
	public void resetClock() {
		currentCalendar.setTime(startDate);
	}

	public void setClockState(boolean clockRunning) {
		this.clockRunning = clockRunning;
		if (clockRunning)
			this.notifyListeners(simClockNotifyType.STARTED);
		else
			this.notifyListeners(simClockNotifyType.STOPPED);
	}
	
	public boolean getClockState() {
		return clockRunning;
	}

	/**
	 * Returns the same Calendar object that animationstep advances, so any change a caller makes
	 * to it also moves the clock.
	 */
	public Calendar getCurrentCalendar() {
		return currentCalendar;
	}

	@Override
	public boolean animationstep() {
		// advance the clock only once every animationStepsPerClockTick steps
		animationStepCount++;
		// A tick happens only when the count exceeds animationStepsPerClockTick, so the calendar
		// moves once every animationStepsPerClockTick + 1 calls: with 2, calls one and two return
		// false, and call three resets the count and advances.
		if (animationStepCount > animationStepsPerClockTick) {
			animationStepCount = 0;
		} else {
			return false;
		}

		// A blackout pause holds time even while the clock is running, though the step counter
		// above has already reset on this tick.
		if (clockRunning & !clockPausedForBlackout) {
			getCurrentCalendar().add(Calendar.MINUTE, minutesPerAnimationStep);
			
			// A null end date lets the clock run without limit. Once the time passes the end,
			// listeners hear clockStopped, yet this call still returns true because the calendar
			// did move.
			if ( (endDate != null) 
					&& (getCurrentCalendar().getTime().compareTo(endDate) > 0)) {
				// we are past the end date, pause the clock
				this.setClockState(false);
				
			}

			return true;
		} else {
			return false;
		}
	}
}
