package edu.belvaren.power.dataobjects;

/**
 * Used to transmit notice of circuit topology changes.
 */
public interface TopologyChangeListener 
{

	/**
	 * Carries no details of what changed; listeners reread state themselves.
	 */
	void TopologyChanged();
	
}
