package edu.belvaren.power.displayobjects;

/**
 * An interface for objects that change their behavior upon being
 * clicked
 *
 */
public interface Clickable {

	/**
	 * Checks to see if the coordinates (x,y) 'hit' the object
	 * If the coordinates do NOT hit the object then this method returns false
	 * If the bounding box for the object is hit, then hitAction is invoked
	 * otherwise no action is taken.
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean checkHit(int x, int y);

	/**
	 * When the object is hit by mouseClicked, this action is invoked
	 * to perform whatever behavior has been defined for the object
	 * 
	 * @return whether or not something changed in the model as a result
	 * of the action.  If the action is merely display oriented, then
	 * no model-related action needs to be taken by applications
	 */
	public boolean hitAction();
	
}
