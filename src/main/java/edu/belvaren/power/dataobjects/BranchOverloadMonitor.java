/*
 * Opens a branch that stays overloaded. Each animation step counts consecutive steps above 100% DC
 * loading. Once the count passes the configured limit, the branch is opened and the listeners are
 * told. Turning the monitor off resets the count.
 */
package edu.belvaren.power.dataobjects;

import edu.belvaren.power.displayobjects.Animatable;

import java.util.ArrayList;
import java.util.Iterator;

public class BranchOverloadMonitor implements Animatable {
	BranchData branch;
	BranchOverloadMonitorParameters monitorParams;
	int currentCount;
	
	ArrayList<BranchOverloadMonitorListener> listeners;
	
	
	public BranchData getBranch() {
		return branch;
	}
	
	public BranchOverloadMonitor(BranchData branch, BranchOverloadMonitorParameters monitorParams){
		this.monitorParams = monitorParams;
		this.branch = branch;
		currentCount = 0;
		
		listeners = new ArrayList<BranchOverloadMonitorListener>();
	}

	
	public void registerListener(BranchOverloadMonitorListener listener){
		listeners.add(listener);
	}
	
	public void unregisterListener(BranchOverloadMonitorListener listener){
		listeners.remove(listener);
	}
	
	private void notifyListenersOfLineOpening() {
		Iterator<BranchOverloadMonitorListener> listenersIter = listeners.iterator();
		
		while (listenersIter.hasNext()) {
			BranchOverloadMonitorListener listener = listenersIter.next();
			listener.lineOpenedDueToOverload(this);
		}
	}
	
	@Override
	public boolean animationstep() {
		if (monitorParams.getStatus()){
			// The 1.0001 threshold ignores flows sitting right at the limit. With a limit of 3
			// steps, the fourth consecutive overloaded step opens the line.
			if  (branch.getDCPercentFlow() > 1.0001)
				currentCount++;
			else
				currentCount = 0;
			
			if (currentCount > monitorParams.getNumOfStepsBeforeOutage()){
				branch.setClosed(false);
				notifyListenersOfLineOpening();
			}
			
		}else{
			currentCount = 0;
		}
		
		// Returns false on every path.
		return false;
	}

}
