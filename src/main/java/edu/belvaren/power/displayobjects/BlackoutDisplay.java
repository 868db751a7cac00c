/*
 * When the power system reports a blackout, dims the drawing area with a translucent black fill
 * and draws a centered white-on-black caption over it; otherwise it draws nothing. The inner label
 * fixes its style and text by overriding the DataLabel hooks.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.PowerSystem;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

// This displays a message that the power system is blacked out
public class BlackoutDisplay implements Renderable
{
	class BlackoutLabel extends DataLabel
	{
		public BlackoutLabel(Point2D.Double textBoxLoc) {
			super(textBoxLoc, 40, Color.WHITE,0);
		}

		@Override
		protected boolean drawBackground() {
			return true;
		}

		@Override
		protected boolean drawBorder() {
			return true;
		}
		
		@Override
		public DataLabelHorizontalAlignment getHorizontalAlignment()
		{
			return DataLabelHorizontalAlignment.CENTER;
		}

		@Override
		protected Color getBorderColor() {
			return Color.WHITE;
		}
		
		@Override
		public String getCaption() {
			return "Blackout (Time Paused)";
		}
		
		@Override
		protected Color getBackgroundColor() {
			return Color.BLACK;
		}
		
		@Override
		protected double getBorderThickness() {
			return 10;
		}

	}
	
	PowerSystem psystem;
	BlackoutLabel mylabel;

	public BlackoutDisplay(PowerSystem psystem, Point2D.Double textBoxLoc)
	{
		this.psystem = psystem;
		mylabel = new BlackoutLabel(textBoxLoc);
	}
	public BlackoutDisplay(PowerSystem psystem)
	{
		// Without a location, the label is placed at (300,450).
		this(psystem,new Point2D.Double(300,450));
	}
	
	
	@Override
	public boolean render(Graphics2D g2d)
	{
		// render returns true only when it actually drew, that is during a blackout.
		if(psystem.getSystemBlackout())
		{
			Color backup = g2d.getColor(); // back up original paint color
			//render bg
			g2d.setColor(new Color(0,0,0,150));
			g2d.fillRect(0,0,5000,5000);
			// Restoring the color keeps the translucent fill from affecting later drawing.
			g2d.setColor(backup); // restore color to backup
			mylabel.render(g2d);
			return true;
		}
		return false;
	}
}
