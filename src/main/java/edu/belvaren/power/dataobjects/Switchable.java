/*
 * Contract for objects whose closed state can be set and read back.
 */
package edu.belvaren.power.dataobjects;

public interface Switchable {
	public void setClosed(boolean status);
	
	public boolean getClosed();
	

}
