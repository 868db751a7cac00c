package edu.belvaren.power.dataobjects;

/**
 * Elapsed time is given as display text, not a number.
 */
public interface CumulativeTimeProvider {

	/**
	 * Output best in hours:minutes
	 */
	public abstract String getCumulativeTime();
	
}
