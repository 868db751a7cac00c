package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.CostAndEmissionsProvider;
import edu.belvaren.power.dataobjects.GeneratorData;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.text.NumberFormatter;

/**
 * A class for rendering an overlay (text box) of cost and emissions data,
 * centered at the specified point
 * 
 * All data is provided by and delegated to a CostAndEmissionsProvider
 */

public class CostAndEmissionsOverlay implements Animatable, Renderable {

	private Point2D centerLocation;
	protected CostAndEmissionsProvider costprovider;
	private boolean visible = true;
	private boolean displayEmissions = true;
	
	/**
	 * Create a cost and emissions overlay with the given center location and given
	 * cost and emission provider object
	 * 
	 * @param centerLocation
	 * @param costprovider
	 * @param displayEmissions whether the emissions line is shown
	 */
	public CostAndEmissionsOverlay(Point2D centerLocation, CostAndEmissionsProvider costprovider, boolean displayEmissions) {
	
		this.centerLocation = centerLocation;
		this.costprovider = costprovider;
		this.displayEmissions = displayEmissions;
		
	}

	/**
	 * Create a cost and emissions overlay with the given center location and given
	 * cost and emission provider object
	 * 
	 * @param centerLocation
	 * @param costprovider
	 */
	public CostAndEmissionsOverlay(Point2D centerLocation, CostAndEmissionsProvider costprovider) {
	
		this(centerLocation, costprovider, true);
		
	}
	
	
	/**
	 * Set whether the overlay is rendered at all or not
	 * @param visibility
	 */
	public void setVisible(boolean visibility) {
		this.visible = visibility;
	}
	
	/* (non-Javadoc)
	 * @see edu.belvaren.power.displayobjects.Animatable#animationstep()
	 */
	@Override
	public boolean animationstep() {
		// This always returns false, because the overlay keeps no animation state of its own.
		return false;
	}

	
	/**
	 * Costs are shown as whole numbers with grouping, so 12345.6 becomes "12,346". Emissions get
	 * one decimal, so 3.14 becomes "3.1". The formatters are rebuilt on every call.
	 */
	protected String convertValueToString(double value, boolean isCost) {
		
		DecimalFormat decimalFormatCost = new DecimalFormat("##,##0");
		NumberFormatter textFormatterCost = new NumberFormatter(decimalFormatCost);
		DecimalFormat decimalFormatEmissions = new DecimalFormat("##0.0");
		NumberFormatter textFormatterEmissions = new NumberFormatter(decimalFormatEmissions);
		String retString = "ERROR!";
		
		try {
			if (isCost) {
				retString = textFormatterCost.valueToString(value);
			}
			else {
				retString = textFormatterEmissions.valueToString(value);
			}
		} catch (ParseException e) {
			// A formatting failure shows this text instead of throwing.
			retString = "UNABLE TO PARSE VALUE";
		}
		
		return retString;		
	}
	
	protected String getCaptionLine1() {
		
		String prefixString;
		
		if (this.isCost()) {
			prefixString = "Cost";
		}
		else {
			prefixString = "Payment";
		}
			
		// The absolute value is shown, and the sign is carried only by the prefix. A generator
		// cost of -500 therefore reads "Payment: $500/hr".
		return prefixString + ": " + "$" + convertValueToString(Math.abs(this.costprovider.getCost(1.0)),true) + "/hr";
	}

	protected boolean isCost() {
		// Only a GeneratorData provider with getCost(1.0) of zero or more counts as a cost. Any
		// other provider is always shown as a payment, whatever its sign.
		if (costprovider instanceof GeneratorData) {
			if (this.costprovider.getCost(1.0) >= 0.0)
				return true;
			else
				return false;
		}
		else
			return false;
	}
	
	
	private Color getCostColor() {
		return new Color(200,0,0);
	}

	private Color getPaymentColor() {
		return new Color(0,100,0);
	}

	
	protected String getCaptionLine2() {
		
		// Emissions are also shown as an absolute value, with one decimal.
		return "Emissions: " + convertValueToString(Math.abs(this.costprovider.getEmissions(1.0)),false) + " tons/hr";		
	}
	
	
	protected int getFontSize() {
		return 11;
	}
	
	protected int getFontStyle() {
		return Font.PLAIN;
	}
	
	
	/* (non-Javadoc)
	 * @see edu.belvaren.power.displayobjects.Renderable#render(java.awt.Graphics2D)
	 */
	@Override
	public boolean render(Graphics2D g2d) {

		// When not visible, nothing is drawn and false is returned.
		if (visible) {
			Font backupFont = g2d.getFont();
			AffineTransform backupXForm = g2d.getTransform();
			Color backupColor = g2d.getColor();
			
			String text1 = getCaptionLine1();
			String text2 = getCaptionLine2();
			
			// Preliminaries: Create the font (Lucida bright), get font
			// metrics, etc.
			g2d.setFont(new Font("Lucida Bright", getFontStyle(), getFontSize()));
			Font fontnow = g2d.getFont();
	
			FontRenderContext frc = g2d.getFontRenderContext();
	
			// get bounding box for text
			Rectangle2D textbounds1 = fontnow.getStringBounds(text1, frc);
			Rectangle2D textbounds2 = fontnow.getStringBounds(text2, frc);
	
			if (displayEmissions) {
				double maxwidth = Math.max(textbounds1.getWidth(), textbounds2.getWidth());
	
				// This is a quarter of the first line's height, so a 16-unit line gives 4 units of
				// padding and line gap.
				double vertBuffer = 0.25*textbounds1.getHeight();		// used to separate the outer rectangle from the text and beween lines of text
	
				double height = (textbounds1.getHeight() + textbounds2.getHeight() + vertBuffer);		//size of the background rectangle
	
				g2d.translate(this.centerLocation.getX(), this.centerLocation.getY());
				
				g2d.setPaint(Color.WHITE);
				// display outer box
				Shape outlineRect = new Rectangle2D.Double(-maxwidth/2.0 - vertBuffer,
						-height/2.0,
						maxwidth + 2*vertBuffer,
						height + vertBuffer);
				g2d.fill(outlineRect);
				g2d.setPaint(Color.BLACK);
				g2d.draw(outlineRect);
	
				// begin drawing text:
	
				// 1.  Top line of data (either cost or payment, depending on value
	
				if (isCost())
					g2d.setPaint(getCostColor());
				else
					g2d.setPaint(getPaymentColor());
	
				// draw text at (0,0).  Transforms shift this around to the right spot:
				g2d.drawString(text1, (float) (-textbounds1.getWidth()/2.0), (float) (-vertBuffer/2.0));
	
				// 2.  Second line of data (emissions)
				if (isCost())
					g2d.setPaint(getCostColor());
				else
					g2d.setPaint(getPaymentColor());
	
	
				// draw text at (0,0).  Transforms shift this around to the right spot:
				g2d.drawString(text2, (float) (-textbounds2.getWidth()/2.0), (float) (vertBuffer/2.0 + textbounds2.getHeight()));			
			}
			
			
			else {		// displayEmissions is false
				// With a single line, the box is centered on the point, spanning half of height +
				// vertBuffer on each side.
				double maxwidth = textbounds1.getWidth();
				
				double vertBuffer = 0.25*textbounds1.getHeight();		// used to separate the outer rectangle from the text
				double height = textbounds1.getHeight();	//size of the background rectangle
				g2d.translate(this.centerLocation.getX(), this.centerLocation.getY());
				
				g2d.setPaint(Color.WHITE);
				// display outer box
				Shape outlineRect = new Rectangle2D.Double(-maxwidth/2.0 - vertBuffer,
						-(height+vertBuffer)/2.0,
						maxwidth + 2*vertBuffer,
						height + vertBuffer);

				g2d.fill(outlineRect);
				g2d.setPaint(Color.BLACK);
				g2d.draw(outlineRect);
	
				// begin drawing text:
	
				// 1.  Top line of data (either cost or payment, depending on value
	
				if (isCost())
					g2d.setPaint(getCostColor());
				else
					g2d.setPaint(getPaymentColor());
	
				// draw text at (0,0).  Transforms shift this around to the right spot:
				g2d.drawString(text1, (float) (-textbounds1.getWidth()/2.0), (float) (height/2.0 - vertBuffer/2.0));
			}
			
			// The caller's transform, font and color are restored. Only Color paints are set in
			// this method.
			g2d.setTransform(backupXForm);
			g2d.setFont(backupFont);
			g2d.setColor(backupColor);
			return true;
			}
		return false;
	}

}
