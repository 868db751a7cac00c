package edu.belvaren.power.displayobjects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.text.NumberFormatter;

/**
 * DataLabels display text on the screen.  Once a DataLabel is created, it can be rendered to a screen
 * via DataLabel.render()
 * 
 * Developers wishing to use datalabels with customizable text (e.g. changing data values) should extend
 * DataLabel and override getCaption()  
 *
 */
public class DataLabel implements Renderable {

	private Point2D ulCorner;
	private int textsize;
	private Color textcolor;
	private double rotangle;

	/**
	 * These three fields are set only by render. Before the first render, the transform is null
	 * and both sizes are 0.
	 */
	private AffineTransform _renderxform;
	private double height;
	private double width;

	private DecimalFormat decimalFormat;
	protected NumberFormatter textFormatter;
	DataLabelHorizontalAlignment horizAlignment;
	DataLabelVerticalAlignment vertAlignment;

	public enum DataLabelHorizontalAlignment {
		CENTER, LEFT, RIGHT
	}
	
	public enum DataLabelVerticalAlignment {
		CENTER, TOP, BOTTOM
	}
	
	/**
	 * Override this method to return true to have a background colored with getBackgroundColor()
	 * drawn behind this data label
	 */
	protected boolean drawBackground() {
		return false;
	}
	
	/**
	 * Override this method and change the return value to a different color in order
	 * to change the color of the background for the datalabel
	 * @return
	 */
	protected Color getBackgroundColor() {
		return Color.RED;
	}
	
	/**
	 * Override this value and return java.awt.Font.ITALIC, for example to use italics
	 * for the label text.
	 * @return
	 */
	protected int getFontStyle() {
		return Font.PLAIN;
	}
	
	
	/**
	 * Override this method to return true to draw a border
	 * around this datalabel.  The color of the border is
	 * governed by getBorderColor()
	 */
	protected boolean drawBorder() {
		return false;
	}
	
	/**
	 * Override this to change the color of the border
	 * @return
	 */
	protected Color getBorderColor() {
		return Color.BLUE;
	}
	
	/**
	 * Return the thickness of the border, expressed in terms of network display
	 * dimensions (which are macroscopic in size)
	 * @return
	 */
	protected double getBorderThickness() {
		return 1.0;
	}
	
	
	public DataLabel(Point2D ULCorner, int textsize, Color textcolor, double rotationAngle) {
		this.ulCorner = ULCorner;
		this.textsize = textsize;
		this.rotangle = rotationAngle;
		this.decimalFormat = new DecimalFormat("##0");
		this.textFormatter = new NumberFormatter(this.decimalFormat);
		// By default, ULCorner is the top-left corner of the text.
		this.vertAlignment = DataLabelVerticalAlignment.TOP;			//set default vertical and horizontal alignment values
		this.horizAlignment = DataLabelHorizontalAlignment.LEFT;
		this.textcolor = textcolor;
	}

	public AffineTransform getRenderTransform() {
		return _renderxform;
	}

	public double getHeight() {
		return height;
	}

	public double getWidth() {
		return width;
	}

	public double getRotationAngle() {
		return this.rotangle;
	}

	public Color getTextColor() {
		return this.textcolor;
	}
	
	public void setTextColor(Color textcolor) {
		this.textcolor = textcolor;
	}
	
	public int getTextSize() {
		return this.textsize;
	}

	public Point2D getULCorner() {
		return this.ulCorner;
	}

	public String getCaption() {
		return "Label";
	}

	
	/**
	 * Override this method and return true in order to flip the
	 * label over the horizontal axis.
	 */
	protected boolean getVerticalFlip() {
		return false;
	}
	

	/**
	 * Get the horizontal alignment property
	 * @return
	 */
	public DataLabelHorizontalAlignment getHorizontalAlignment() {
		return horizAlignment;
	}

	/**
	 * Set the horizontal alignment property
	 */
	public void setHorizontalAlignment(DataLabelHorizontalAlignment horizAlignment) {
		this.horizAlignment = horizAlignment;
	}
	
	/**
	 * Get the vertical alignment property
	 * @return
	 */
	public DataLabelVerticalAlignment getVerticalAlignment() {
		return vertAlignment;
	}

	/**
	 * Set the vertical alignment property
	 */
	public void setVerticalAlignment(DataLabelVerticalAlignment vertAlignment) {
		this.vertAlignment = vertAlignment;
	}
	
	
	/**
	 * Normally, a datalabel uses the font render context to determine the width and height
	 * of the string it is displaying.  Override this method to return true to measure
	 * the text with a TextLayout instead.
	 * @return
	 */
	protected boolean useTextLayoutToDetermineTextDimensions() {
		return false;
	}
	
	public boolean render(Graphics2D g2d) {

		AffineTransform origXForm = g2d.getTransform();
		g2d.translate(getULCorner().getX(), getULCorner().getY());

		String text = this.getCaption();

		// Preliminaries: Create the font, get font
		// metrics, etc.
		Font origfont = g2d.getFont();
		
		Font thisfont = new Font("Lucida Bright",
				getFontStyle(),
				getTextSize());
		g2d.setFont(thisfont);
		Font fontnow = g2d.getFont();

		FontRenderContext frc = g2d.getFontRenderContext();

		Rectangle2D textbounds = null;
		
		if (this.useTextLayoutToDetermineTextDimensions()) {
			
			TextLayout layout = new TextLayout(text,
					thisfont,
					frc);
			BufferedImage bi = new BufferedImage(1,1,BufferedImage.TYPE_INT_ARGB);
			layout.draw((Graphics2D)bi.getGraphics(),0,0);
			// TextLayout.getBounds gives the visual glyph bounds, which can be tighter than the
			// advance-based getStringBounds.
			textbounds = layout.getBounds();			
		}
		else {
			textbounds = fontnow.getStringBounds(text, frc);
		}
		
		// Rotation is applied before the alignment shifts, so those shifts run along the rotated
		// text direction.
		g2d.rotate(getRotationAngle());

		// CENTER shifts left by half the width and RIGHT by the full width. An 80-wide
		// right-aligned label therefore ends at the corner.
		if (this.getHorizontalAlignment() == DataLabelHorizontalAlignment.CENTER)
			g2d.translate(-textbounds.getWidth()/2,0.0);
		else if (this.getHorizontalAlignment() == DataLabelHorizontalAlignment.LEFT)
			g2d.translate(0,0);
		else if (this.getHorizontalAlignment() == DataLabelHorizontalAlignment.RIGHT)
			g2d.translate(-textbounds.getWidth(),0);
		
		// The flip comes before the vertical shift, so a flipped label's TOP offset moves it the
		// opposite way on screen.
		if (getVerticalFlip())
			g2d.scale(1.0, -1.0);
		
		// drawString puts the baseline at y=0. TOP lowers it by a full text height so the text
		// hangs below the corner, CENTER lowers it by half, and BOTTOM leaves the baseline on the
		// corner.
		if (this.getVerticalAlignment() == DataLabelVerticalAlignment.TOP)
			g2d.translate(0.0,textbounds.getHeight());
		else if (this.getVerticalAlignment() == DataLabelVerticalAlignment.BOTTOM)
			g2d.translate(0.0,0.0);
		else if (this.getVerticalAlignment() == DataLabelVerticalAlignment.CENTER)
			g2d.translate(0.0,textbounds.getHeight()/2.0);
		
		// This is stored after every alignment step, so it maps the text's baseline origin.
		this._renderxform = g2d.getTransform();
		this.height = textbounds.getHeight();
		this.width = textbounds.getWidth();
		
		// display background, if desired
		if (this.drawBackground() | this.drawBorder()) {
			// The box starts 10% of the width left of the text and is 1.2 times as wide. It starts
			// one text height above the baseline and is 1.25 times as tall. For 100 by 20 text:
			// x=-10, y=-20, 120 wide, 25 tall.
			Rectangle2D backgroundShape = new Rectangle2D.Double(width - 1.1*width, -height,
					1.2*width, 1.25*height);
			if (this.drawBackground()) {
				g2d.setColor(getBackgroundColor());
				g2d.fill(backgroundShape);
			}
			if (this.drawBorder()) {
				g2d.setColor(this.getBorderColor());
				Stroke backupStroke = g2d.getStroke();
				// Thickness is in the current user units, so it rotates and scales with the label.
				g2d.setStroke(new BasicStroke((float)this.getBorderThickness()));
				g2d.draw(backgroundShape);
				g2d.setStroke(backupStroke);
			}
		}
		
		g2d.setColor(this.getTextColor());
		
		// draw text at (0,0).  Transforms shift this around to the right spot:
		g2d.drawString(text, 0, 0);
		// Font and transform are restored, but the text color set above stays on g2d.
		g2d.setFont(origfont);
		g2d.setTransform(origXForm);

		return true;
	}

}
