/*
 * Draws a load as a picture read from the classpath, with its description centred underneath as a
 * caption. getImage reads the picture lazily, copies it into an ARGB buffer and caches it.
 * setImagePath marks the cache stale, so the next call to getImage, getWidth, getHeight or render
 * reloads it. Width and height come from the picture alone, so the alignment done by
 * translateToULCorner places the picture and the caption hangs below it.
 */
package edu.belvaren.power.displayobjects.loads;

import edu.belvaren.power.dataobjects.LoadData;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class ImageLoadWithCaption extends LoadDisplay implements
		ImageObserver {

	private String imagePath;
	/**
	 * Cached ARGB copy of the picture, or a 1x1 image after a failed read.
	 */
	BufferedImage transparent;
	/**
	 * Cleared when the path changes; together with a null cache it forces a reload.
	 */
	boolean imageValid;

	public ImageLoadWithCaption(LoadData loaddata, Point2D location,
			LoadDisplayAlignmentVertical vertAlign,
			LoadDisplayAlignmentHorizontal horizAlign, String loadDescription,String imagePath) {
		super(loaddata, location, vertAlign, horizAlign, loadDescription);
		this.imagePath = imagePath;
		imageValid = false;
	}

	public void setImagePath(String imagePath) {
		// The compare ignores case, so a new path that differs only in case keeps the cached
		// picture.
		if (!this.imagePath.equalsIgnoreCase(imagePath)) {
			this.imagePath = imagePath;
			imageValid = false;
		}
	}

	public String getImagePath() {
		return imagePath;
	}

	private BufferedImage getImage() {
		BufferedImage image;
		try {
			// Reloads when the cache is stale or empty; otherwise the cached copy is returned as
			// is.
			if (!imageValid | (transparent == null)) {
				InputStream inputStream = this.getClass().getClassLoader()
						.getResourceAsStream(getImagePath());
				image = ImageIO.read(inputStream);
				inputStream.close(); // ImageIO.read leaves the stream it is given open
				transparent = createTransparentImage(image);
				// Only a successful read sets this, so after a failure the next call tries the
				// resource again.
				imageValid = true;
			}
		} catch (IOException ie) {

			System.out.println("Unable to read image: " + getImagePath());
			// The 1x1 fallback gives callers that ask for width or height a tiny but usable size.
			transparent = new BufferedImage(1, 1,
					BufferedImage.TYPE_INT_RGB);
		}
		return transparent;
	}

	private BufferedImage createTransparentImage(BufferedImage image) {
		int w, h;
		w = image.getWidth();
		h = image.getHeight();
		// The picture is drawn onto a buffer cleared to fully transparent, so its own transparency
		// survives when it is later drawn over other graphics.
		BufferedImage timage = new BufferedImage(w, h,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = timage.createGraphics();
		g2.setPaint(new Color(0, 0, 0, 0)); // set transparent background
		g2.fillRect(0, 0, w, h);
		g2.drawImage(image, new AffineTransform(1f, 0, 0, 1f, 0, 0), null);
		g2.dispose();
		return timage;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.belvaren.power.displayobjects.loads.LoadDisplay#render(java.awt.Graphics2D
	 * )
	 */
	@Override
	public boolean render(Graphics2D g2d) {
		AffineTransform origXForm = g2d.getTransform();
		
		// Moves the origin to the picture's upper-left corner from location and alignment, so the
		// picture is drawn at (0,0).
		translateToULCorner(g2d);
		g2d.drawImage(getImage(), 0, 0, this);
		g2d.setTransform(origXForm);
		// Reset and translate again so the caption starts at the picture's lower-left edge.
		translateToULCorner(g2d);
		g2d.translate(0, getImage().getHeight());
		String text = getDescription();
		ArrayList<String> texts = splitString(text, true);
		AffineTransform beforeText = g2d.getTransform();
		Font font = g2d.getFont();
		for (int textIdx = 0; textIdx < texts.size(); textIdx++) {
			// The caption font is fixed, and the caller's font saved above is put back after the
			// loop.
			g2d.setFont(new Font("Lucida Bright", Font.PLAIN, 14));
			text = texts.get(textIdx);
			Font fontnow = g2d.getFont();
			FontRenderContext frc = g2d.getFontRenderContext();
			Rectangle2D textbounds = fontnow.getStringBounds(text, frc);
			double textwidth = textbounds.getWidth();
			// Centres each line under the picture and moves down by the line height, so the
			// baseline at y=0 falls inside the new line. For example, a 100 px picture and 40 px
			// of text shift right by 30.
			g2d.translate(getImage().getWidth() / 2 - textwidth / 2,
					textbounds.getHeight());
			g2d.setColor(Color.BLACK);
			g2d.drawString(text, 0, 0);
			// Undoes only the horizontal shift and keeps the vertical one, so the next line goes
			// below this one.
			g2d.translate(-getImage().getWidth() / 2 + textwidth / 2, 0);
		}
		g2d.setTransform(beforeText);
		g2d.setFont(font);

		g2d.setTransform(origXForm);

		return true;
	}

	private ArrayList<String> splitString(String text, boolean forceOneString) {
		ArrayList<String> retStrings = new ArrayList<String>();
		// Text of ten characters or fewer, or any text when forceOneString is set, comes back as
		// one line.
		if ((text.length() <= 10) | forceOneString) {
			retStrings.add(text);
		} else {

			// A limit of 3 gives at most three pieces, and the third keeps the rest of the text.
			String[] splitStrings = text.split("\\s", 3);
			// hack code for two strings maximum
			if (splitStrings.length == 1) {
				retStrings.add(splitStrings[0]);
			} else if (splitStrings.length == 2) {
				retStrings.add(splitStrings[0]);
				retStrings.add(splitStrings[1]);
			} else {
				// Joins the words on the shorter side. For "a bb cccccccc", 1+2+1=4 is less than
				// 8, giving "a bb" and "cccccccc"; otherwise the first word stands alone.
				if ((splitStrings[0].length() + splitStrings[1].length() + 1) < splitStrings[2]
						.length()) {
					retStrings.add(splitStrings[0] + " " + splitStrings[1]);
					retStrings.add(splitStrings[2]);
				} else {
					retStrings.add(splitStrings[0]);
					retStrings.add(splitStrings[1] + " " + splitStrings[2]);
				}

			}
		}
		return retStrings;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.image.ImageObserver#imageUpdate(java.awt.Image, int, int, int,
	 * int, int)
	 */
	@Override
	public boolean imageUpdate(Image img, int infoflags, int x, int y,
			int width, int height) {
		// Returning false tells AWT no more updates are wanted; a BufferedImage is already fully
		// in memory.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see edu.belvaren.power.displayobjects.loads.LoadDisplay#getHeight()
	 */
	@Override
	public double getHeight() {
		// This is the picture's height only, without the caption, and calling it may trigger the
		// image load.
		BufferedImage image = getImage();
		return image.getHeight();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.belvaren.power.displayobjects.loads.LoadDisplay#getWidth()
	 */
	@Override
	public double getWidth() {
		BufferedImage image = getImage();
		return image.getWidth();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see edu.belvaren.power.displayobjects.Animatable#animationstep()
	 */
	@Override
	public boolean animationstep() {
		return false;
	}

}
