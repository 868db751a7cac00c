/*
 * Gives a drawable line's two endpoint coordinates and its length.
 */
package edu.belvaren.power.displayobjects;

import java.awt.geom.Point2D;

public interface LineDisplay {
    public Point2D.Double getFromPoint();
    public Point2D.Double getToPoint();
    public double getLength();
}
