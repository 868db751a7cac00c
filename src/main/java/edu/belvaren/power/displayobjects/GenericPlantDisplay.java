package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.GeneratorData;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A generating plant drawn the way CityDisplay draws a city: its picture at ULCorner, an MW control
 * over its generator under it, and its caption under that. A press on the control's ends changes
 * the generator's set point by deltaPerMouseClick.
 */
public abstract class GenericPlantDisplay implements Renderable, MouseListener {

	Point2D _ULCorner;
	BufferedImage image;
	LoadMWControl gencontrol;

	public GenericPlantDisplay(Point2D ULCorner, double deltaPerMouseClick, GeneratorData gendata) throws IOException {
		_ULCorner = ULCorner;
		image = ImageIO.read(getClass().getResource(getPathToImage())); // read(URL) closes its stream
		gencontrol = new LoadMWControl(new Point2D.Double(image.getWidth() / 2, image.getHeight()), 14, Color.BLACK, 0, gendata, deltaPerMouseClick);
	}

	public abstract String getCaption();

	/**
	 * A class-relative path such as "/applet_images/coal_plant.png".
	 */
	public abstract String getPathToImage();

	public boolean render(Graphics2D g2d) {
		AffineTransform origXForm = g2d.getTransform();
		Font origFont = g2d.getFont();
		g2d.translate(_ULCorner.getX(), _ULCorner.getY());
		g2d.drawImage(image, 0, 0, null);
		gencontrol.render(g2d);

		g2d.setFont(new Font("Lucida Bright", Font.PLAIN, 12));
		Rectangle2D textbounds = g2d.getFont().getStringBounds(getCaption(), g2d.getFontRenderContext());
		g2d.setColor(Color.BLACK);
		// below the image and the control, as CityDisplay places its caption
		g2d.drawString(getCaption(), (float) (image.getWidth() / 2 - textbounds.getWidth() / 2),
				(float) (image.getHeight() + gencontrol.getHeight() + textbounds.getHeight()));

		g2d.setFont(origFont);
		g2d.setTransform(origXForm);
		return true;
	}

	public void mousePressed(MouseEvent e) {
		gencontrol.mousePressed(e);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
