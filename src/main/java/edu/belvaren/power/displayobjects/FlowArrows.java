package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.Switchable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Flow arrows is a rendering helper class used for rendering flow arrows along an arbitrary number of series lines.
 * Lines must be directed.
 */

public class FlowArrows implements Animatable, Renderable {
	ArrayList<LineAndDistanceInfoProvider> _lines;
	double _OffsetStepPerAnimationStep;
	Switchable _switchableObject;
	double _trianglelength;
	double _distanceBetweenTriangles;

	/**
	 * For extending classes to keep track of animation steps
	 */
	double offset = 0;
	/**
	 * Subclasses override this to run the animation and the arrows backwards. The base class
	 * always flows forward.
	 */
	public boolean getReverseDirection() {
		return false;
	}

	/**
	 * Constructor for swtichableobject = null
	 * @param lines Line Set
	 * @param OffsetStepPerAnimationStep step offset
	 * @param triangleLength length of the triangles
	 * @param distanceBetweenTriangles distance between triangles
	 */
	public FlowArrows(ArrayList<LineAndDistanceInfoProvider> lines, double OffsetStepPerAnimationStep, double triangleLength, double distanceBetweenTriangles) {
		_lines = lines;
		_OffsetStepPerAnimationStep = OffsetStepPerAnimationStep;
		_switchableObject = null;
		_trianglelength = triangleLength;
		_distanceBetweenTriangles = distanceBetweenTriangles;
	}

	public double getOffsetStepPerAnimationStep() {
		return _OffsetStepPerAnimationStep;
	}

	/**
	 * set a switchable object that will stop the flow arrows when open
	 * @param switchableObject
	 */
	public void setSwitchableObject(Switchable switchableObject) {
		this._switchableObject = switchableObject;
	}

	public Switchable getSwitchableObject() {
		return _switchableObject;
	}

	/**
	 * Gets the switch status of the switchable object, true if none is set.
	 * @return
	 */
	public boolean getSwitchStatus() {
		Switchable switchObj = getSwitchableObject();
		if ( switchObj != null ) {
			return switchObj.getClosed();
		}

		return true;
	}

	public ArrayList<LineAndDistanceInfoProvider> getLines() {
		return _lines;
	}

	/**
	 * Offset is a fraction of one triangle-plus-gap period, wrapped back into 0 to 1 so the arrows
	 * slide along and repeat each period. This assumes each step is at most 1. When the switchable
	 * object is open, the offset is frozen and this returns false.
	 */
	public boolean animationstep() {
		if ( getSwitchStatus() ) {
			// Don't animate if we're switched off
			if ( getReverseDirection() ) {
				offset -= getOffsetStepPerAnimationStep();
			} else {
				offset += getOffsetStepPerAnimationStep();
			}

			if (offset > 1.0) {
				offset-=1.0;
			}

			if (offset < 0.0 ) {
				offset+=1.0;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Length of the triangles on the flow lines.
	 * @return
	 */
	public double getTriangleLength() {
		return _trianglelength;
	}

	/**
	 * Page-space distance between triangles.
	 * @return
	 */
	public double getDistanceBetweenTriangles() {
		return _distanceBetweenTriangles;
	}

	protected Color getFillColor() {
		// Half-transparent green. Subclasses override this to color arrows by their data.
		return new Color(0f, 1f, 0f, 0.5f);
	}

	protected Color getOutlineColor() {
		return new Color(0f, 0f, 0f, 0.75f);
	}

	public boolean render(Graphics2D g2d) {
		// Transform and color are saved before anything is drawn and restored at the end, whether
		// or not arrows were drawn.
		AffineTransform currentxform = g2d.getTransform();
		Color backupColor = g2d.getColor();
		if ( this.getSwitchStatus() ) {
			// Only render if we're switched on
			// Create a set of points to follow
			ArrayList<LineAndDistanceInfoProvider> lines = this.getLines();

			// Set up initial variables
			double totallength = lines.get(lines.size()-1).getEndDistance();
			double triangleLength = this.getTriangleLength();
			double distanceBetween = this.getDistanceBetweenTriangles();
			double tPlusD = triangleLength+distanceBetween;
			// Only whole periods count. For example, a total length of 100 with a triangle length
			// of 8 and a gap of 12 gives 5 triangles.
			long numoftriangles = Math.round(Math.floor(totallength/tPlusD)); // I want this to floor to just below the largest value

			for (int i=0; i<numoftriangles; i++) {
				// Base position along the lines, shifted by the animated offset. For example, with
				// a period of 20, offset 0.25 and i=2, the base is at 45.
				double dol = i*tPlusD + offset*tPlusD;
				// Pull style set for our fill and outline style
				Color fillcolor = this.getFillColor();
				Color outlinecolor = this.getOutlineColor();

				// Check for base of front triangle
				if ( dol >= distanceBetween & dol <= tPlusD ) {
					// We have a base triangle to draw.
					double firstbaselength = (dol-distanceBetween);
					Point2D.Double tip = DrawUtilities.getPointAtDistanceOnLines(dol-distanceBetween, lines);
					System.out.flush();
					if ( this.getReverseDirection() ) {
						// If we're in reverse, the arrow points back to the start of the first line
						DrawUtilities.drawFlowArrowWithBaseAndTip(g2d, tip, lines.get(0).getFromPoint(), firstbaselength, fillcolor, outlinecolor);
					} else {
						// If we're in forward, the arrow points away from the start of the first line
						DrawUtilities.drawFlowArrowWithBaseAndTip(g2d, lines.get(0).getFromPoint(), tip, firstbaselength, fillcolor, outlinecolor);
					}
				}

				// Regularly placed triangles
				Point2D.Double baseCenter = DrawUtilities.getPointAtDistanceOnLines(dol, lines);
				// The tip lies one triangle length further along the lines than the base.
				Point2D.Double tip = DrawUtilities.getPointAtDistanceOnLines(dol+triangleLength, lines);
				// Skip if either point lies beyond the end of the lines and can't be placed.
				if ( tip != null & baseCenter != null ) {
					if ( this.getReverseDirection() ) {
						DrawUtilities.drawFlowArrowWithBaseAndTip(g2d, tip, baseCenter, triangleLength, fillcolor, outlinecolor);
					} else {
						DrawUtilities.drawFlowArrowWithBaseAndTip(g2d, baseCenter, tip, triangleLength, fillcolor, outlinecolor);
					}
				}
			}
		}

		// Clean up
		g2d.setTransform(currentxform);
		g2d.setColor(backupColor);
		return true;
	}
}
