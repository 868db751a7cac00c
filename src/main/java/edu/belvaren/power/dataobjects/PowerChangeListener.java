package edu.belvaren.power.dataobjects;

/**
 * Class is notified when a power change has occured on any object supporting
 * this class.
 * 
 * 
 */
public interface PowerChangeListener {
	/**
	 * IslandData implements this, because nodes register their loads and generators with their
	 * island.
	 */
	void PowerChanged();
}
