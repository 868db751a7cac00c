package edu.belvaren.power.displayobjects;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/* This implements the AnimatedPanel class with an interpretation of the top-left and bottom-right corner
 * in terms of x,y units.
 * 
 * The important methods are getULCorner()
 * and getBRCorner(). These methods provide the "bounding box" of the area that is to be displayed inside the
 * AnimatedPanel panel. They return the Point2D objects given to the constructor, which 
 * are the coordinates of the upper-left corner and bottom-right corner *as*you*would*want*them*to*be*displayed* 
 * without considering the coordinate-system conversion that automatically takes place
 * in this class. 
 * 
 * The reason that this class exists is because by default, the coordinate system of a JPanel is
 *    by default
 *  +--------->
 *  |
 *  |      +x
 *  |
 *  |
 *  |  +y
 *  
 *  In other words, the upper-left corner of the JPanel is the origin, coordinate (0,0)
 *  On the other hand, what I consider as the "usual" cartesian coordinate system is 
 *           ^  +y
 *           |
 *           |
 *           |      +x
 *           -------------->
 *           
 *           That is, the upper-left-hand corner has coordinates (x,y) = (0,+infinity)
 *           
 * the idea is that if the corners are given in "real-life" coordinates, then 
 * anything a Renderable draws on the panel is converted from its "real-life" coordinates
 * to the pixel-coordinate system in which (0,0) is in the upper-left hand corner.
**/
public class AnimatedPanelWithXYBounds extends AnimatedPanel
{
	/**
	 * The corners are kept by reference, not copied, so later changes to the passed points move
	 * the visible area.
	 */
	private Point2D _ULCorner;
	private Point2D _BRCorner;

    /**
	* AnimatedPanelWithXYBounds
     * 
	* @param desiredWidth
	*            The desired width of the display window
	* @param desiredHeight
	*            The desired height of the display window
	* @param period
	*            The minimum period of the main animation loop in milliseconds
	* @param noDelaysPerYield
	*            How many calls to sleep() before a yield() is issued
	* @param antiAliasOn
	*            Toggles anti-aliasing
     * @param ULCorner 
	*           This is a Point2D whose getX(),getY() values give the upper-left hand corner of the displayable
     *           area
     * @param BRCorner
      *          This is a Point2D whose getX(),getY() values give the bottom-right hand corner of the displayable
      *           area
	*/

	public AnimatedPanelWithXYBounds (int desiredWidth, int desiredHeight, long period, int noDelaysPerYield, boolean antiAliasOn, Point2D ULCorner, Point2D BRCorner) 
	{
		super(desiredWidth, desiredHeight, period, noDelaysPerYield, antiAliasOn);
		_ULCorner = ULCorner;
		_BRCorner = BRCorner;
	}

	public Point2D getULCorner() { return _ULCorner;}
	public Point2D getBRCorner() { return _BRCorner;}
    
    /**
     * Must be nonzero, because performInitialTransform divides the panel width by it.
     */
    public double getDisplayAreaWidth() {
        return ( getBRCorner().getX() - getULCorner().getX());
    }
    
    /**
     * Must be nonzero and should be positive (BRCorner.y above ULCorner.y). A negative value gives
     * a negative y scale that cancels the y-up flip.
     */
    public double getDisplayAreaHeight() {
        return ( getBRCorner().getY() - getULCorner().getY());
    }

	/**
	* performInitialTransform() flips the relative y-axis and 0,0 so that anything drawn on the AnimatedPanel by a Renderable object
	* will have 0,0 as lower-left corner and increasing y-values as you go north. This also transforms coordinates
	* to fit the physical size of the AnimatedPanel (which is specified in pixels)
	*
	* Can be overridden of course, but shouldn't be necessary
	*
	*/

	@Override
	protected void performInitialTransform(Graphics2D g2d)
	{
        // Graphics2D calls concatenate, so the last call acts first on drawn coordinates. Example:
        // on an 800x600 panel with ULCorner (0,0) and BRCorner (400,300), the scale is 2. Point
        // (0,0) lands at pixel (0,600), bottom left, and (400,300) lands at (800,0), top right.
        super.performInitialTransform(g2d);
        
        // We need to scale the bounding box to fit exactly into the window and then translate it to be centered
        //
        g2d.scale(getWidth() / getDisplayAreaWidth(), getHeight() / getDisplayAreaHeight());

        // I'm having a hard time explaining why we need to do this without a picture. But here goes...  The bounding box may not be a rectangular area of equal width
        // and height. Whatever its aspect ratio is, we scale it to fit exactly into the panel with the above scale() operation. 
        // However we could a possibility that the upper-left hand corner doesn't exactly line up with the upper-left hand corner
        // of the JPanel. (Same with lower right). So here we translate the object up and to the left as much as we scaled
        // in order to get that point to the origin. This centers the box on the JPanel. The translation is the
        // last call below, so that it acts first, before the y flip.
        
        // Finally, after algebra we realize that the center of the box is whichever corner is closer *now*
        // Lets find it. (we scaled first so we could do this, remember).
        
        // By translating the object the amount which puts this point at the origin
        // we get a reasonable thing.
        g2d.translate(getDisplayAreaWidth()/2, getDisplayAreaHeight()/2);
        // but in graphics coordinate system, positive y values are down.  we want y to be up
        g2d.scale(1,-1);
        // lets undo that translation since we were moving the center of the box to around the origin
        g2d.translate(-getDisplayAreaWidth()/2, -getDisplayAreaHeight()/2);
        g2d.translate(-getULCorner().getX(), -getULCorner().getY());


	}
    
    
    
}
