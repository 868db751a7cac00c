package edu.belvaren.power.dataobjects;

/**
 * A device that stores energy; the library's caller hands it in.
 */
public interface StorageDevice {

	/**
	 * Energy stored now, in MWh.
	 */
	public double getStoredEnergy();
}
