/*
 * MW source that also reports its maximum MW.
 */
package edu.belvaren.power.dataobjects;

public interface MWAndMaxMWProvider  extends MWProvider{

	public double getMaxMW();
	
}
