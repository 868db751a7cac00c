package edu.belvaren.power.displayobjects;

/**
 * This interface helps provide listener behavior for objects of class FadingDataLabel
 *
 */
public interface FadingDataLabelListener {

	/**
	 * Called with the FadingDataLabel that has faded out.
	 */
	public void fadedOut(FadingDataLabel label);
		
	
}
