/*
 * Stand-in for the LP library edu.utoronto.power.lpsolver, which no package registry serves.
 * Only the members this project calls are written here.
 */
package edu.utoronto.power.lpsolver;

/**
 * Thrown when a value given to an LP variable lies outside its bounds.
 */
public class LPException extends Exception {

	public LPException(String message) {
		super(message);
	}
}
