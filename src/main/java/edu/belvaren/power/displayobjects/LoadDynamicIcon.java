/*
 * Draws a horizontal slider for one load and lets the mouse set that load's peak MW. render draws
 * the track, a blue handle placed at the load's MW as a clamped share of maxLoad, and the MW text,
 * and it records the transform it drew with and the handle's two ends. The mouse handlers rely on
 * that recorded state: mousePressed tests the press against the handle to arm canDrag,
 * mouseDragged maps the pointer back into icon space to set the peak, and mouseMoved turns the
 * tooltip on or off. Until render has run once, none of the handlers has any effect.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.LoadDynamicData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The load's counterpart of GeneratorIcon: a slider centred on coordx with its top edge at coordy,
 * whose handle shows the load's MW as a share of maxLoad. Dragging the handle sets the load's peak.
 */
public class LoadDynamicIcon implements Renderable {

	private LoadDynamicData load;
	private double coordx;
	private double coordy;
	private double width;
	private double height;
	/**
	 * The load MW that puts the handle at the right end of the track; larger values are clamped
	 * there.
	 */
	private double maxLoad;
	private int textSize;
	private DecimalFormat decimalFormat = new DecimalFormat("##0");

	private class LoadIconTooltip extends MultilineDisplay {
		public LoadIconTooltip() {
			super(0, 0);
		}

		protected ArrayList<String> getStrings() {
			ArrayList<String> retStrings = new ArrayList<String>();
			retStrings.add(getLoadText());
			return retStrings;
		}
	}

	private LoadIconTooltip loadToolTip = new LoadIconTooltip();

	/**
	 * The height follows the text size: textSize 10 gives an icon 30 units tall with its track at
	 * y = 10.
	 */
	public LoadDynamicIcon(LoadDynamicData load, double coordx, double coordy, double width, double maxLoad, int textSize) {
		this.load = load;
		this.coordx = coordx;
		this.coordy = coordy;
		this.width = width;
		this.height = 3 * textSize;
		this.maxLoad = maxLoad;
		this.textSize = textSize;
	}

	private String getLoadText() {
		return "Load: " + decimalFormat.format(load.getMW()) + " MW";
	}

	/**
	 * The slider line runs across 80% of the width, a third of the way down the icon.
	 */
	private double getSliderLeft() {
		return 0.1 * width;
	}

	private double getSliderRight() {
		return 0.9 * width;
	}

	public boolean render(Graphics2D g2d) {
		AffineTransform origXForm = g2d.getTransform();
		Stroke origStroke = g2d.getStroke();
		Color origColor = g2d.getColor();
		Font origFont = g2d.getFont();

		// Moves the origin to the icon's top-left corner, so the rest is drawn in icon space;
		// renderXForm keeps that mapping to device space for the mouse handlers.
		g2d.translate(coordx - width / 2, coordy);
		renderXForm = g2d.getTransform();

		double sliderY = height / 3;
		g2d.setColor(Color.BLACK);
		g2d.draw(new Line2D.Double(getSliderLeft(), sliderY, getSliderRight(), sliderY));

		// Example: width 200 gives a track from x = 20 to x = 180, and 100 MW of a 400 MW maxLoad
		// is a share of 0.25, which puts the handle at x = 60.
		double share = Math.max(0, Math.min(1, load.getMW() / maxLoad));
		double handleX = getSliderLeft() + share * (getSliderRight() - getSliderLeft());
		handleTop = new Point2D.Double(handleX, sliderY - height / 4);
		handleBottom = new Point2D.Double(handleX, sliderY + height / 4);
		g2d.setStroke(new BasicStroke(4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2d.setColor(Color.BLUE);
		g2d.draw(new Line2D.Double(handleTop, handleBottom));

		g2d.setColor(Color.BLACK);
		g2d.setFont(new Font("Lucida Bright", Font.PLAIN, textSize));
		String text = getLoadText();
		Rectangle2D textBounds = g2d.getFont().getStringBounds(text, g2d.getFontRenderContext());
		g2d.drawString(text, (float) (width / 2 - textBounds.getWidth() / 2), (float) height);

		// The tooltip is drawn in icon space at the pointer position stored by mouseMoved, before
		// the graphics state is put back.
		if (displayTooltip) {
			g2d.translate(displayTooltipLocation.x, displayTooltipLocation.y);
			loadToolTip.render(g2d);
		}

		g2d.setFont(origFont);
		g2d.setColor(origColor);
		g2d.setStroke(origStroke);
		g2d.setTransform(origXForm);
		return true;
	}

	AffineTransform renderXForm;
	Point2D.Double handleTop;
	Point2D.Double handleBottom;
	boolean canDrag = false;
	boolean displayTooltip = false;
	Point2D.Double displayTooltipLocation = null;

	/**
	 * The event's point plus the source component's location, in the icon's own coordinates.
	 */
	private Point2D toIconSpace(MouseEvent e) throws NoninvertibleTransformException {
		Point offset = ((Component) e.getSource()).getLocation();
		return renderXForm.createInverse().transform(new Point2D.Double(e.getX() + offset.x, e.getY() + offset.y), null);
	}

	/**
	 * A press within 5 device units of the handle starts a drag.
	 */
	public void mousePressed(MouseEvent e) {
		// The test is made in device space: the handle's ends go through renderXForm, and the
		// press is shifted by the source component's location. A press anywhere else clears
		// canDrag.
		if (renderXForm != null) {
			Point offset = ((Component) e.getSource()).getLocation();
			Point2D top = renderXForm.transform(handleTop, null);
			Point2D bottom = renderXForm.transform(handleBottom, null);
			canDrag = DrawUtilities.distanceFromLineToPoint(top, bottom, new Point2D.Double(e.getX() + offset.x, e.getY() + offset.y)) < 5;
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (canDrag) {
			try {
				// This reverses the handle placement in render. On the 20 to 180 track, x = 100
				// gives a share of 0.5, so the peak becomes half of maxLoad; points past either
				// end clamp to 0 or to maxLoad.
				double share = (toIconSpace(e).getX() - getSliderLeft()) / (getSliderRight() - getSliderLeft());
				load.setPeakMW(Math.max(0, Math.min(1, share)) * maxLoad);
			} catch (NoninvertibleTransformException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Shows the tooltip while the pointer is over the icon.
	 */
	public void mouseMoved(MouseEvent e) {
		if (renderXForm != null) {
			// Cleared first so that moving off the icon hides the tooltip; the bounds test is
			// strict, so the edges count as outside.
			displayTooltip = false;
			try {
				Point2D point = toIconSpace(e);
				if (point.getX() > 0 & point.getX() < width & point.getY() > 0 & point.getY() < height) {
					displayTooltip = true;
					displayTooltipLocation = new Point2D.Double(point.getX(), point.getY());
				}
			} catch (NoninvertibleTransformException e1) {
				e1.printStackTrace();
			}
		}
	}
}
