/*
 * Draws a circuit breaker box icon: a gray rounded outer box, a smaller rounded door inset within
 * it and a black latch. The shapes use a fixed 100 by 150 design space that is moved to the
 * upper-left position and scaled to the stored width and height. A caption is then drawn unscaled
 * and centered below the box. render restores the caller's transform, paint and font before it
 * returns.
 */
package edu.belvaren.power.displayobjects;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class CircuitBreakerBoxDisplay implements Renderable{

	Point2D.Double _ulpos;
	double _height;
	double _width;
	public CircuitBreakerBoxDisplay(Point2D.Double ulpos, double height, double width) {
		this._height = height;
		this._width = width;
		this._ulpos = ulpos;
	}

	public Point2D.Double getULPos() {
		return this._ulpos;
	}
	
	public double getheight() {
		return _height;
	}
	
	public double getwidth() {
		return _width;
	}
	
	
	public boolean render(Graphics2D g2d) {

		 AffineTransform currentxform = g2d.getTransform();
		 Paint currentpaint = g2d.getPaint();
		 g2d.translate(getULPos().getX(),getULPos().getY());
		 // Design units map to the requested size. With width 50 and height 75, both factors are
		 // 0.5, so the 100 by 150 box becomes 50 by 75.
		 g2d.scale(getwidth()/100,getheight()/150); //to fit the macro sized box

		 

		 //draw one round rectangle for the exterior of the box
		 RoundRectangle2D outerRect = new RoundRectangle2D.Double(0,
				 0,
				100,
				150,
				10,10);
		 g2d.setPaint(new Color(200,200,200));
		 g2d.fill(outerRect);
		 g2d.setPaint(Color.BLACK);
		 g2d.draw(outerRect);

		 //draw another round rectangle slightly inside of the first to create the look of a box door
		 RoundRectangle2D innerRect = new RoundRectangle2D.Double(15,
				 15,
				70,
				120,
				10,10);
		 
		 g2d.setPaint(new Color(200,200,200));
		 g2d.fill(innerRect);
		 g2d.setPaint(Color.BLACK);
		 g2d.draw(innerRect);

		 //draw the door latch
		 Rectangle2D latch = new Rectangle2D.Double(60,70,20,10);
		 g2d.setPaint(Color.BLACK);
		 g2d.fill(latch);

		 // Removing the scale before the caption keeps the 12 point text from being stretched with
		 // the box. The translate is redone because setTransform also removed it.
		 g2d.setTransform(currentxform);
		 g2d.translate(getULPos().getX(),getULPos().getY());

		 //put the text
		 String text = "Circuit breaker box";
		 Font font = g2d.getFont();
		 
		 g2d.setFont(new Font("Lucida Bright",
				Font.PLAIN,
				12));
		 
		 Font fontnow = g2d.getFont();
		 
		 FontRenderContext frc = g2d.getFontRenderContext();

		 Rectangle2D textbounds = fontnow.getStringBounds(text,frc);
		 double textwidth = textbounds.getWidth();
		 
		 AffineTransform beforeText = g2d.getTransform();
		 // Centers the caption under the box, with its baseline one text height below the bottom
		 // edge. For example, width 100 and text width 40 give an x offset of 30.
		 g2d.translate(getwidth()/2-textwidth/2,getheight()+textbounds.getHeight());
		 g2d.setColor(Color.BLACK);
		 g2d.drawString(text,0,0);
		 
		 g2d.setTransform(beforeText);
		 g2d.setFont(font);
		 g2d.setPaint(currentpaint);
		 g2d.setTransform(currentxform);
		return true;
	}

	 
		 

}
