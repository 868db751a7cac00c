/*
 * Holds the mutable settings that an overload monitor reads on every step, so a change takes
 * effect on its next step.
 */
package edu.belvaren.power.dataobjects;

public class BranchOverloadMonitorParameters {
	boolean status;
	/**
	 * The monitor trips on the step after this many overloaded steps, so 0 trips on the first one.
	 */
	int numOfStepsBeforeOutage;
	
	public BranchOverloadMonitorParameters(boolean status, int numOfStepsBeforeOutage){
		this.status = status;
		this.numOfStepsBeforeOutage = numOfStepsBeforeOutage;
	}
	
	public void setStatus(boolean status){
		this.status = status;
	}
	
	public boolean getStatus(){
		return status;
	}
	
	public void setNumOfStepsBeforeOutage(int numOfStepsBeforeOutage) {
		this.numOfStepsBeforeOutage = numOfStepsBeforeOutage;
	}
	public int getNumOfStepsBeforeOutage() {
		return numOfStepsBeforeOutage;
	}
}
