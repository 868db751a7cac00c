package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.GeneratorData;
import edu.belvaren.power.dataobjects.GeneratorDataWithLinearCostAndEmissions;
import edu.belvaren.power.dataobjects.GeneratorType;
import edu.belvaren.power.dataobjects.WindGeneratorData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.text.NumberFormatter;

/**
 * Draws a generator box with three parts: the type icon on the left half, a usage bar, and a
 * capacity slider. Dragging the slider sets the generator's max MW.
 */
public class GeneratorIcon implements Renderable, Animatable, MouseListener, MouseMotionListener, ImageObserver {
		
	private GeneratorData gen;
	
	// Coordinate where the icon is anchored.
	// Coordinate system is from bottom-left.
	private double coordx;
	private double coordy;
	
	private double width;
	private double height;
	
	private GeneratorIconProvider genIconProvider;
	HashMap<GeneratorData, GeneratorType> genToGeneratorType;
	
	private GeneratorIconTooltip genToolTip = new GeneratorIconTooltip();
	
	/**
	 * Sets up the tooltip for the generator: output, capacity and either cost/emissions or curtailment.
	 */
	private class GeneratorIconTooltip extends MultilineDisplay {
		/**
		 * Rounds to whole numbers. The ton/tons choice below compares this rounded text.
		 */
		DecimalFormat decimalFormat = new DecimalFormat("##0");
		NumberFormatter textFormatter = new NumberFormatter(decimalFormat);

		public GeneratorIconTooltip() {
			super(0,0);
			
		} 
		
		/**
		 * Strings shown in the tooltip.
		 */
		protected ArrayList<String> getStrings() {
			ArrayList<String> retStrings = new ArrayList<String>();
			try {
				retStrings.add("Output: " + textFormatter.valueToString(gen.getMW()) + " MW");
				retStrings.add("Capacity: " + textFormatter.valueToString(gen.getMaxMW()) + " MW");
				
				// So we have to check if thermal or wind
				if ( gen instanceof GeneratorDataWithLinearCostAndEmissions ) {
					GeneratorDataWithLinearCostAndEmissions genCostEmit = (GeneratorDataWithLinearCostAndEmissions)gen;
					retStrings.add("Cost: $" + textFormatter.valueToString(genCostEmit.getCost(1) )+ "/hr" );
					
					String emitString = textFormatter.valueToString(genCostEmit.getEmissions(1));
					// Uses "ton" only when the rounded value prints as exactly "1".
					retStrings.add("Emissions: " + emitString + " " + ((emitString.compareTo("1") == 0 )?"ton":"tons") + " CO2/hr");
				} else if ( gen instanceof WindGeneratorData ) {
					// Post curtailment information here
					WindGeneratorData windData = (WindGeneratorData)gen;
					double curtailVal = windData.getMaxMW() - windData.getMW();
					// Curtailment is clamped to zero when output exceeds capacity.
					curtailVal = curtailVal > 0 ? curtailVal : 0;
					
					retStrings.add("Curtailed: " + textFormatter.valueToString(curtailVal) + " MW");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} 
						
			return retStrings;
		}
	}
	
	// Capacity between 0 and systemwide maxcapacity.
	private double maxCapacity;
	
	/**
	 * Constructs a generator icon.  The width parameter is the width of the entire icon including the slider boxes.
	 * Height is equal to width.  The icon itself is contained in a container that is 0.5*width wide.
	 * @param gen
	 * @param coordx
	 * @param coordy
	 * @param width
	 * @param maxCapacity system-wide max capacity
	 * @param genIconProvider icon provider
	 * @param genToGeneratorType generator type out to matching with the icon provider
	 */
	public GeneratorIcon(GeneratorData gen, double coordx, double coordy, double width, double maxCapacity, GeneratorIconProvider genIconProvider, HashMap<GeneratorData, GeneratorType> genToGeneratorType) {
		this.gen = gen;
		this.coordx = coordx;
		this.coordy = coordy;
		this.width = width;
		this.height = width;
		this.genIconProvider = genIconProvider;
		this.genToGeneratorType = genToGeneratorType;
		this.maxCapacity = maxCapacity;
	}
	
	
	private double getCapacityPercentage() {
		// Values above 1 are only logged, not clamped, so the slider can sit above its line. A
		// maxCapacity of zero gives infinity or NaN.
		double retVal = gen.getMaxMW()/maxCapacity;
		
		if ( retVal > 1 ) {
			System.out.println("CapPercent > 1");
		}
		
		return retVal; 
	}
	
	private void setCapacityPercentage(double capacityPercentage) {
		// Inverse of getCapacityPercentage. For example, 0.4 of a 500 MW system maximum sets 200
		// MW.
		gen.setMaxMW(capacityPercentage*maxCapacity);
	}
	
	private double getUsagePercentage() {
		// A max MW of zero gives NaN or infinity here.
		return gen.getMW() / gen.getMaxMW();
	}
	
	public boolean render(Graphics2D g2d) {		
		AffineTransform origXForm = g2d.getTransform();
		Stroke origStroke = g2d.getStroke();
		
		// The majority of this rendering is translated and relative to the "top left" of the bounding rectangle of what 
		// we're drawing.
		g2d.translate(coordx, coordy-height);
						
		// Save tooltip transform
		tooltipXForm = g2d.getTransform();
						
		// Top level items - lines/strokes, everything else relative to the translates below:
		g2d.setColor(Color.WHITE);
		Rectangle2D containerRect = new Rectangle2D.Double(0,0,width,height);
		g2d.fill(containerRect);
		g2d.setColor(Color.BLACK);
		// Stroke for container boundaries:
		g2d.setStroke(new BasicStroke(3));
				
		// Outside border
		g2d.draw(containerRect);
						
		// Set the stroke back to the original one
		g2d.setStroke(origStroke);
		
		// Draw icon and translate relative to that icon
		AffineTransform beforeIcon = g2d.getTransform();
		
		// Central icon box takes up half the full width.
		double iconWidth= 0.5*width;
		double iconHeight=0.5*width;
		
		// Translate down to center it vertically
		double yOffset = (height-0.5*width)/2;
		// Height equals width, so this offset is 0.25*width, which centres the half-size icon.
		g2d.translate(0,yOffset);
				
		
		// The icon size is truncated to whole pixels. Passing this as observer means imageUpdate
		// below answers any load updates.
		g2d.drawImage(this.genIconProvider.getGeneratorIcon(this.genToGeneratorType.get(gen),(int)iconWidth,(int)iconHeight), 0, 0, this);
		
		// Reset back to the 0 of the icon
		g2d.setTransform(beforeIcon);
		
		// Total remaining for the boxes (0.5 to 1)
		double controlBoxesX = 0.5*width;
				
		double usageBoxX = controlBoxesX;
		// The usage box and capacity box each take a quarter of the width. For example, width 100
		// puts the usage box at 50–75 and the capacity box at 75–100.
		double usageBoxWidth = (width-controlBoxesX)/2;		
		// Now the usage box
		g2d.translate(usageBoxX,0);
		g2d.draw(new Rectangle2D.Double(0,0,usageBoxWidth,height));
		
		// Slider line and slider handle
		capacitySliderLineY1 = 0.1*height;
		capacitySliderLineY2 = 0.9*height;
		// The slider line runs from 0.1h to 0.9h, with the top meaning full system capacity. For
		// example, height 100 at 40% gives y = 90 - 80*0.4 = 58.
		capacitySliderY = capacitySliderLineY2 - (capacitySliderLineY2 - capacitySliderLineY1)*this.getCapacityPercentage();		
		
		
		// Now a green graph that represents the usage, from the slider position down to 90% height
		double usageGraphContainerY1= capacitySliderY;
		double usageGraphY2 = 0.9*height;
		double usageGraphWidth = 0.75*usageBoxWidth;
		double usageGraphContainerHeight = usageGraphY2 - usageGraphContainerY1;
		// The bar grows up from 0.9h inside a container topped by the slider, so it shows output
		// as a fraction of the set capacity.
		double usageGraphY1 = usageGraphY2 -  this.getUsagePercentage() * usageGraphContainerHeight;
		double usageGraphHeight = usageGraphY2 - usageGraphY1;
		g2d.setColor(Color.GREEN);		
		g2d.fill(new Rectangle2D.Double(usageBoxWidth/2 - usageGraphWidth/2, usageGraphY1  ,usageGraphWidth,usageGraphHeight));
		g2d.setColor(Color.BLACK); 
		g2d.draw(new Rectangle2D.Double(usageBoxWidth/2 - usageGraphWidth/2, usageGraphContainerY1,usageGraphWidth,usageGraphContainerHeight));		
		
		// Done with gen output usage box and item
		
		// Start capacity settings
		double capacityBoxX = (controlBoxesX+width)/2;
		double capacityBoxWidth =width-capacityBoxX;		
		// Now the capacity box
		g2d.translate(capacityBoxX-usageBoxX,0);
		g2d.draw(new Rectangle2D.Double(0,0,capacityBoxWidth,height));
		
		// Line for slider
		double capacitySliderLineX = (width-capacityBoxX)/2;
		g2d.draw(new Line2D.Double(capacitySliderLineX, capacitySliderLineY1, capacitySliderLineX, capacitySliderLineY2));
		
				
		// Slider - 75% of the box width
		double capacitySliderWidth=0.75*capacityBoxWidth;
		// The handle spans half of capacitySliderWidth, centred on the slider line.
		double capacitySliderX1 = capacitySliderLineX-capacitySliderWidth/4;
		double capacitySliderX2 = capacitySliderLineX+capacitySliderWidth/4;
		
		/**
		 * Specific code for handling mouse events.  Render transform isn't needed for the main usage graphic.
		 */
		g2d.translate(0,capacitySliderY);
		// The mouse handlers rely on this transform and the handle end points, which exist only
		// after the first render.
		renderXForm = g2d.getTransform();
		// Based on the render transform, for screen mouse events we need these coordinates
		sliderFromPoint = new Point2D.Double(capacitySliderX1,0);
		sliderToPoint = new Point2D.Double(capacitySliderX2,0);
		g2d.setStroke(new BasicStroke(2,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
		g2d.draw(new Line2D.Double(capacitySliderX1, 0, capacitySliderX2, 0));
		
		// After drawing, reset transform for tooltips
		g2d.setTransform(this.tooltipXForm);
		if ( displayTooltip ) {
			drawTooltip(g2d);
		}

		// Reset the stroke
		g2d.setStroke(origStroke);
		
		// Reset the transform
		g2d.setTransform(origXForm);
		
		// Always false.
		return false; // Never completed
	}
		
	// Draw tooltip information
	private void drawTooltip(Graphics2D g2d) {
		// The tooltip is drawn at the last pointer position, in the box's top-left coordinates.
		g2d.translate(displayTooltipLocation.x,  displayTooltipLocation.y);
		genToolTip.render(g2d);
	}


	public boolean animationstep() {
		return false;
	}
	
	public void mouseClicked(MouseEvent arg0) {

	}

	public void mouseEntered(MouseEvent arg0) {

	}

	public void mouseExited(MouseEvent arg0) {

	}

	/** Slider stuff for dragging */
	// Slider line and slider handle
	private double capacitySliderLineY1;
	private double capacitySliderLineY2;
	private double capacitySliderY;
	AffineTransform renderXForm;
	Point2D.Double sliderFromPoint;
	Point2D.Double sliderToPoint;
	boolean canDrag = false;
	int dragFromX;
	int dragFromY;
	
	public void mousePressed(MouseEvent e) {
		if ( this.renderXForm != null ) {
			// Event coordinates are made relative to the panel's parent by adding its location.
			// The source must be an AnimatedPanel, or the cast throws.
			Point offset = ((AnimatedPanel)e.getSource()).getLocation();
			
			Point2D sliderFromDevSpace = renderXForm.transform(sliderFromPoint, null);
			Point2D sliderToDevSpace = renderXForm.transform(sliderToPoint, null);
			
			double distToClickPoint = DrawUtilities.distanceFromLineToPoint(sliderFromDevSpace, sliderToDevSpace, new Point2D.Double(e.getX()+offset.x, e.getY()+offset.y));
			
			// The handle is grabbed only when the press lands within 5 device units of its line.
			if ( distToClickPoint < 5 ) {
				canDrag = true;
				dragFromX = e.getX();
				dragFromY = e.getY();
				System.out.println("CLICK!!!");
			} else {
				canDrag = false;
			}
		}
	}

	public void mouseReleased(MouseEvent arg0) {

	}

	public void mouseDragged(MouseEvent e) {
		if ( canDrag == true ) {
			Point offset = ((AnimatedPanel)e.getSource()).getLocation();
			Point2D dragPoint = null;
			
			try {
				dragPoint = renderXForm.createInverse().transform(new Point2D.Double(e.getX()+offset.x, e.getY()+offset.y), dragPoint);
				// renderXForm is translated to the slider's y, so the inverse y is the pointer's
				// offset from the current slider position.
				double yOffset = dragPoint.getY();
				double dragSliderY = capacitySliderY + yOffset;
				
				// Clamping to the line ends keeps the capacity fraction within 0 to 1.
				if ( dragSliderY < capacitySliderLineY1 )
					dragSliderY = capacitySliderLineY1;
				
				if ( dragSliderY > capacitySliderLineY2 )
					dragSliderY = capacitySliderLineY2;

				// For example, with height 100 a slider y of 26 gives (90-26)/80 = 0.8.
				double newCapPercentage = (capacitySliderLineY2 - dragSliderY)/(capacitySliderLineY2 - capacitySliderLineY1); 
				this.setCapacityPercentage(newCapPercentage);
			} catch (NoninvertibleTransformException e1) {
				System.out.println("Non-invertible transform");
				e1.printStackTrace();
			}
		}
	}
	
	AffineTransform tooltipXForm;	
	boolean displayTooltip = false;
	Point2D.Double displayTooltipLocation = null;
	public void mouseMoved(MouseEvent e) {
		if ( tooltipXForm != null ) {

			// Cleared on every move so the tooltip hides once the pointer leaves the box.
			displayTooltip = false;
	
			Point offset = ((AnimatedPanel)e.getSource()).getLocation();
			Point2D dragPoint = null;

			try {
				dragPoint = tooltipXForm.createInverse().transform(new Point2D.Double(e.getX()+offset.x, e.getY()+offset.y), dragPoint);
				
				// If we're over the image send back a tooltip
				if ( dragPoint.getY() > 0 & dragPoint.getY() < height & dragPoint.getX() > 0 & dragPoint.getX() < width ) {
					displayTooltip = true;
					displayTooltipLocation = new Point2D.Double(dragPoint.getX(), dragPoint.getY());
				}
			} catch (NoninvertibleTransformException e1) {
				System.out.println("Non-invertible transform");
				e1.printStackTrace();
			}
			
		}
	}


	/**
	 * Returning false tells AWT this observer wants no further updates for the image.
	 */
	public boolean imageUpdate(Image arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		return false;
	}


}
