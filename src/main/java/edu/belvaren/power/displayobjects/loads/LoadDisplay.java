package edu.belvaren.power.displayobjects.loads;

import edu.belvaren.power.dataobjects.LoadData;
import edu.belvaren.power.displayobjects.Animatable;
import edu.belvaren.power.displayobjects.Renderable;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * Base for a load drawn at a location. The alignment enums decide which edge or centre of the
 * display sits on that point, and subclasses supply the size.
 */
public abstract class LoadDisplay implements Renderable, Animatable {

	LoadData loaddata;
	// where in the applet to render this
	Point2D location;
	LoadDisplayAlignmentVertical vertAlign;
	LoadDisplayAlignmentHorizontal horizAlign;
	String loadDescription;

	public enum LoadDisplayAlignmentVertical {
		CENTER, TOP, BOTTOM
	};

	public enum LoadDisplayAlignmentHorizontal {
		CENTER, LEFT, RIGHT
	};

	public LoadDisplay(LoadData loaddata, Point2D location,
			LoadDisplayAlignmentVertical vertAlign,
			LoadDisplayAlignmentHorizontal horizAlign, String loadDescription) {
		this.loaddata = loaddata;
		this.location = location;
		this.vertAlign = vertAlign;
		this.horizAlign = horizAlign;
		this.loadDescription = loadDescription;
	}

	public String getDescription(){
		return loadDescription;
	}
	
	public void setDescription(String loadDescription){
		this.loadDescription = loadDescription;
	}
	
	@Override
	public abstract boolean render(Graphics2D g2d);

	/**
	 * Translates the image so that where it was going to get drawn in the frame 
	 * matches the location object - for graphics2D instance
	 * 
	 * Assumes that g2d has already been saved at its origin transform
	 * and that it will be restored after then rendering
	 * @param g2d
	 */
	protected void translateToULCorner(Graphics2D g2d) {
		// Moves the origin from the anchor point to the upper-left corner. For example,
		// CENTER/CENTER with a 40x20 size at (100,50) ends at (80,40). Subclass sizes must be
		// available whenever this is called.
		g2d.translate(location.getX(), location.getY());
		// adjust for alignment
		switch (vertAlign) {
		case CENTER:
			g2d.translate(0, -getHeight() / 2.0);
			break;
		case TOP:
			// TOP and LEFT leave the origin on the anchor itself.
			g2d.translate(0, 0);
			break;
		case BOTTOM:
			g2d.translate(0, -getHeight());
			break;
		}
		switch (horizAlign) {
		case CENTER:
			g2d.translate(-getWidth() / 2.0, 0);
			break;
		case LEFT:
			g2d.translate(0, 0);
			break;
		case RIGHT:
			g2d.translate(-getWidth(), 0);
			break;
		}
	}

	
	/**
	 * return the height in pixels of the image (no scaling performed).
	 * This value may depend on the size of the text for loads with
	 * text as well as image labels
	 * @return
	 */
	public abstract double getHeight();
	
	/**
	 * return the width in pixels of the image (no scaling performed).
	 * This value may depend on the size of the text for a load with
	 * text as well as image label
	 * @return
	 */
	public abstract double getWidth();

	public LoadDisplayAlignmentHorizontal getHorizAlign() {
		return horizAlign;
	}

	public void setHorizAlign(LoadDisplayAlignmentHorizontal horizAlign) {
		this.horizAlign = horizAlign;
	}

	public LoadData getLoadData() {
		return loaddata;
	}

	public void setLoadData(LoadData loaddata) {
		this.loaddata = loaddata;
	}

	public Point2D getLocation() {
		return location;
	}

	public void setLocation(Point2D location) {
		this.location = location;
	}

	public LoadDisplayAlignmentVertical getVertAlign() {
		return vertAlign;
	}

	public void setVertAlign(LoadDisplayAlignmentVertical vertAlign) {
		this.vertAlign = vertAlign;
	}

	/** Return the description of the load, which is all that is displayed
	 * for loads without images
	 */
	@Override
	public String toString() {
		return getDescription();
	}

}
