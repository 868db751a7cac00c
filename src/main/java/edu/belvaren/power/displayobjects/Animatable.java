package edu.belvaren.power.displayobjects;

/**
 * Implementers are stepped once per frame; a true return requests a repaint.
 */
public interface Animatable {

    /**
	* animationstep()
	* Advances the state of the animation by one frame.
	*
	* @return boolean
	*        true if Screen needs to be redrawn, false otherwise
	*
	*/

    abstract boolean animationstep();

}
