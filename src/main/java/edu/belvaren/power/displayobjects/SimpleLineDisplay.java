/*
 * Straight segment between two stored points, drawn with a stroke as wide as its thickness. It is
 * drawn in black unless a subclass overrides getColor. Its length is the distance between the
 * endpoints as computed by DrawUtilities.
 */
package edu.belvaren.power.displayobjects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class SimpleLineDisplay implements Renderable, LineDisplay {
    private Point2D.Double from;
    private Point2D.Double to;
    private double _thickness;

    public Point2D.Double getFromPoint() {
        // Returns the stored point object itself, so changing it moves the line drawn on the next
        // render.
        return from;
    }
    public Point2D.Double getToPoint() {
        return to;
    }

    public SimpleLineDisplay( Point2D.Double start_in, Point2D.Double end_in, double thickness){
        this.from = start_in;
        this.to = end_in;
        this._thickness = thickness;
    }
    public double getLength() {
        return DrawUtilities.getDistanceBetweenTwoPoints(this.from, this.to);
    }
    public double getThickness(){
        return _thickness;
    }
    public void setThickness(double thickness){
        _thickness = thickness;
    }

    protected Color getColor(){
        return Color.BLACK;
    }
    public
    boolean render(java.awt.Graphics2D g2d) {
        Color backupColor = g2d.getColor();
        g2d.setColor(this.getColor());
        Stroke origStroke = g2d.getStroke();
        // The double thickness is cast to float for BasicStroke. The stroke is rebuilt on each
        // render, so setThickness takes effect on the next draw.
        g2d.setStroke(new BasicStroke((float)this.getThickness()));
        g2d.draw( new Line2D.Double(this.from, this.to));
        g2d.setStroke(origStroke);
        g2d.setColor(backupColor);
        return true;   
    }
}
