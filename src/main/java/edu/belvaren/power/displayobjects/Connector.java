/*
 * Draws a connector as a rectangle centered on a point, filled and outlined in either its
 * connected or its disconnected colors. The choice goes through getConnected, which in this class
 * always returns true. render stores the transform in effect at the center in renderxform and
 * afterwards restores the caller's stroke and transform.
 */
package edu.belvaren.power.displayobjects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class Connector implements Renderable {

	Point2D _CenterLocation;
	double _width;
	double _height;
	Color _outlineColorConnected;
	Color _fillColorConnected;
	Color _outlineColorDisconnected;
	Color _fillColorDisconnected;

	protected AffineTransform renderxform;		//transform in effect when the connector was last rendered

	public Connector(Point2D CenterLocation, double width, double height, Color outlineColorConnected, Color fillColorConnected, Color outlineColorDisconnected, Color fillColorDisconnected) {
		this._outlineColorConnected = outlineColorConnected;
		this._fillColorConnected = fillColorConnected;		
		this._outlineColorDisconnected = outlineColorDisconnected;
		this._fillColorDisconnected = fillColorDisconnected;		
		this._CenterLocation= CenterLocation;
		this._width= width;
		this._height= height;
	}

	public boolean getConnected() {
		return true;
	}
	
	public Point2D getCenterLocation() {
		return this._CenterLocation;
	}

	public double getWidth() {
		return this._width;
	}

	public double getHeight() {
		return this._height;
	}

	public Color getOutlineColorConnected() {
		return this._outlineColorConnected;
	}

	public Color getFillColorConnected() {
		return this._fillColorConnected;
	}
	
	public Color getOutlineColorDisconnected() {
		return this._outlineColorDisconnected;
	}

	public Color getFillColorDisconnected() {
		return this._fillColorDisconnected;
	}

	public boolean render(Graphics2D g2d) {

		AffineTransform beforeXForm = g2d.getTransform();

		g2d.translate(getCenterLocation().getX(), getCenterLocation().getY());
		// Captured after the translate, so it maps local coordinates whose origin is the
		// connector's center.
		renderxform = g2d.getTransform();
		Stroke oldStroke = g2d.getStroke();
		// A 0.1 stroke keeps the outline thin; the previous stroke is restored at the end.
		g2d.setStroke(new BasicStroke(0.1f));

		// With width 10 and height 4, the rectangle spans (-5,-2) to (5,2), centered on the
		// translated origin.
		Rectangle2D connector = new Rectangle2D.Double(-getWidth()/2.0,
				-getHeight()/2.0,
				getWidth(),
				getHeight());

		// The disconnected branch is reached only if getConnected is overridden to return false.
		if (getConnected()) {
			g2d.setColor(getFillColorConnected());
			g2d.fill(connector);
			g2d.setColor(getOutlineColorConnected());
			g2d.draw(connector);
		}

		else {
			g2d.setColor(getFillColorDisconnected());
			g2d.fill(connector);
			g2d.setColor(getOutlineColorDisconnected());
			g2d.draw(connector);
		}

		g2d.setStroke(oldStroke);
		g2d.setTransform(beforeXForm);
		
		return true;
	}
}
