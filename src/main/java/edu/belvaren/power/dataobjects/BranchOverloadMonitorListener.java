/*
 * Callback invoked when a monitor opens its branch for overload.
 */
package edu.belvaren.power.dataobjects;

public interface BranchOverloadMonitorListener {

	public void lineOpenedDueToOverload(BranchOverloadMonitor branchOverloadMonitor);
}
