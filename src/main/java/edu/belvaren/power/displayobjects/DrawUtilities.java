package edu.belvaren.power.displayobjects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Static geometry and drawing helpers.
 */
public class DrawUtilities {

	public static double getDistanceBetweenTwoPoints(Point2D from, Point2D to) {
		return from.distance(to);
	}

	/**
	 * Distance from the point to the segment between from and to.
	 */
	public static double distanceFromLineToPoint(Point2D from, Point2D to, Point2D point) {
		return Line2D.ptSegDist(from.getX(), from.getY(), to.getX(), to.getY(), point.getX(), point.getY());
	}

	/**
	 * The point at the given distance along chained lines, each covering its start to end distance
	 * from its from point to its to point; null when no line covers the distance.
	 */
	public static Point2D.Double getPointAtDistanceOnLines(double distance, ArrayList<LineAndDistanceInfoProvider> lines) {
		for (int i = 0; i < lines.size(); i++) {
			LineAndDistanceInfoProvider line = lines.get(i);
			if (distance >= line.getStartDistance() && distance <= line.getEndDistance()) {
				double span = line.getEndDistance() - line.getStartDistance();
				double fraction = (span > 0) ? (distance - line.getStartDistance()) / span : 0;
				Point2D.Double from = line.getFromPoint();
				Point2D.Double to = line.getToPoint();
				return new Point2D.Double(from.x + fraction * (to.x - from.x), from.y + fraction * (to.y - from.y));
			}
		}
		return null;
	}

	/**
	 * Draws a filled, outlined triangle whose base, as wide as the arrow is long, is centred on
	 * base and whose apex is tip.
	 */
	public static void drawFlowArrowWithBaseAndTip(Graphics2D g2d, Point2D.Double base, Point2D.Double tip, double length, Color fill, Color outline) {
		double arrowLength = base.distance(tip);
		if (arrowLength == 0) {
			return;
		}
		// half the base width along the normal of the arrow's direction
		double nx = -(tip.y - base.y) / arrowLength * length / 2;
		double ny = (tip.x - base.x) / arrowLength * length / 2;
		Path2D.Double triangle = new Path2D.Double();
		triangle.moveTo(base.x + nx, base.y + ny);
		triangle.lineTo(tip.x, tip.y);
		triangle.lineTo(base.x - nx, base.y - ny);
		triangle.closePath();
		Color backupColor = g2d.getColor();
		g2d.setColor(fill);
		g2d.fill(triangle);
		g2d.setColor(outline);
		g2d.draw(triangle);
		g2d.setColor(backupColor);
	}

	/**
	 * The largest uniform scale at which an image fits the bounds.
	 */
	public static double getImageScaleToFitInBounds(double width, double height, double boundsWidth, double boundsHeight) {
		return Math.min(boundsWidth / width, boundsHeight / height);
	}
}
