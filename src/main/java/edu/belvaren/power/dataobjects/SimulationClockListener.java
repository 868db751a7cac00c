package edu.belvaren.power.dataobjects;

/**
 * Listens to when the SimulationClock has stopped and started updating.
 * 
 * 
 */
public interface SimulationClockListener {
	/**
	 * Called when setClockState(true) runs and when a clock is constructed.
	 */
	void clockStarted(SimulationClock clock);

	/**
	 * Called when setClockState(false) runs, including when the clock passes its end date.
	 */
	void clockStopped(SimulationClock clock);
}
