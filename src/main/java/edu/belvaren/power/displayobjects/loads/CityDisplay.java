/*
 * Draws a city picture chosen by city type at a position and scale, with a load control beneath it
 * and a caption below that. When the load data reports the load as disconnected, a
 * half-transparent black layer and an angry face are drawn over the picture. The load control is
 * built on the first render, and mouse presses are passed on to it. Both images are loaded from
 * classpath resources in the constructor and copied into ARGB images.
 */
package edu.belvaren.power.displayobjects.loads;

import edu.belvaren.power.dataobjects.LoadData;
import edu.belvaren.power.displayobjects.DrawUtilities;
import edu.belvaren.power.displayobjects.LoadMWControl;
import edu.belvaren.power.displayobjects.Renderable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class CityDisplay implements Renderable,ImageObserver,MouseListener
{
	BufferedImage transparent;
	Point2D _ULCorner;
	String _caption;
	LoadMWControl loadcontrol;
	BufferedImage angryface;
	/**
	 * Scale applied to the angry face when it is drawn over the city picture, worked out once in
	 * the constructor from both image sizes.
	 */
	double afScale=1.0;
	double deltaPerMouseClick;

	
	public enum LabelLocation
	{
		ABOVE,
		BELOW
	}
	
	double scale=1.0;
	
	public void setScale(double scale)
	{
		this.scale=scale;
	}
	
	public double getScale()
	{
		return scale;
	}
	
	private CityDisplay.LabelLocation getLabelLocation()
	{
		return LabelLocation.BELOW;
	}
	
	
	LoadData _loaddata;
	
	
	/**
	 * Passes 50 as the change per mouse click given to the load control.
	 */
	public CityDisplay(Point2D ULCorner, CityType ctype, String caption, LoadData loadCity) throws IOException
	{
		this(ULCorner,ctype,caption,loadCity,50d);
	}
	
	
	
	public CityDisplay(Point2D ULCorner, CityType ctype, String caption, LoadData loadCity, double deltaPerMouseClick) throws IOException
	{
		super();
		this.deltaPerMouseClick=deltaPerMouseClick;
		
		_loaddata=loadCity;
		_ULCorner=ULCorner;
		InputStream is;
		String path=null;
		switch(ctype)
		{
		case RESIDENTIAL:
			path="applet_images/residential_city.png";
			break;
		case COMMERCIAL:
			path="applet_images/commercial_city.png";
			break;
		case INDUSTRIAL:
			path="applet_images/industrial_city.png";
			break;
		default:
			path="applet_images/commercial_city.png";
		}

		is = getClass().getClassLoader().getResourceAsStream(path);
		BufferedImage image = ImageIO.read(is);
		is.close(); // ImageIO.read leaves the stream it is given open
		
		transparent = createTransparentImage(image);
		
		

		is = getClass().getClassLoader().getResourceAsStream("applet_images/face_angry.png");
		image = ImageIO.read(is);
		is.close();
		angryface = createTransparentImage(image);
		afScale=DrawUtilities.getImageScaleToFitInBounds(angryface.getWidth(), angryface.getHeight(), transparent.getWidth(), transparent.getHeight());
		
		_caption=caption;
		
		loadcontrol=null;
		
	}

	public LoadData getLoadData()
	{
		return _loaddata;
	}
	
	private String getCaption()
	{
		return _caption;
	}
	
	public Point2D getULCorner()
	{
		return _ULCorner;
	}
	
	public void setULCorner(Point2D ULCorner)
	{
		_ULCorner=ULCorner;
	}
	
	public LoadMWControl getLoadControl()
	{
		return loadcontrol;
	}
	
	/**
	 * Places the control centred horizontally on the picture, either 16 units above it or at its
	 * bottom edge; getLabelLocation always returns BELOW, so the second branch is the one taken.
	 */
	protected LoadMWControl createLoadMWControl()
	{
		switch(this.getLabelLocation())
		{
		
		case ABOVE: //control above
			return new LoadMWControl(new Point2D.Double(0+transparent.getWidth()/2,0-16), 14, Color.BLACK, 0f, getLoadData(),deltaPerMouseClick);
			
		case BELOW: 
		default: //control below
			return new LoadMWControl(new Point2D.Double(0+transparent.getWidth()/2,0+transparent.getHeight()), 14, Color.BLACK, 0f, getLoadData(),deltaPerMouseClick);
		}
	}
	
	public boolean render(Graphics2D g2d)
	{

		// getLoadControl returns null until this first render creates the control.
		if(loadcontrol==null)
		{
			loadcontrol=createLoadMWControl();
		}
		
		AffineTransform origXForm = g2d.getTransform();
		
		g2d.translate(getULCorner().getX(), getULCorner().getY());
		// Everything after this, including the control, picture, overlay and caption, is drawn in
		// the city's translated and scaled coordinates.
		g2d.scale(getScale(), getScale());
		getLoadControl().render(g2d);
		
		g2d.drawImage(transparent, 0, 0, this);


			Font font = g2d.getFont();
			
		g2d.setFont(new Font("Lucida Bright", Font.PLAIN, 12));
			Font fontnow=g2d.getFont();
			
			FontRenderContext frc = g2d.getFontRenderContext();

			// Half-opaque black over the picture's full area darkens it to show the blackout.
			if(getLoadData().getConnected()==false)
			{
				Rectangle2D.Double blackoutRect = new Rectangle2D.Double(0,0,transparent.getWidth(),transparent.getHeight());

				Color colorOrig = g2d.getColor();


				g2d.setColor(new Color(0f,0f,0f,.5f));
				g2d.fill(blackoutRect);

				String blackoutText="Blackout!";

				Rectangle2D blackoutTextBounds = fontnow.getStringBounds(blackoutText,frc);
				AffineTransform beforeBlackoutText = g2d.getTransform();
				g2d.translate(transparent.getWidth()/2-blackoutTextBounds.getWidth()/2, transparent.getHeight()/2 + blackoutTextBounds.getHeight()/2);
				g2d.setColor(Color.WHITE);

				g2d.setTransform(beforeBlackoutText);
				
				// Moves to the picture centre, scales, then steps back by half the face size so
				// the scaled face is centred. For example, a 200 by 100 picture and a 64 pixel
				// face at scale 1.5 give a 96 pixel face spanning 52 to 148 across and 2 to 98
				// down.
				g2d.translate(transparent.getWidth()/2,transparent.getHeight()/2);
				g2d.scale(this.afScale, this.afScale);
				g2d.translate(-angryface.getWidth()/2.0,-angryface.getHeight()/2.0);
				
				g2d.drawImage(angryface, 0,0, this);
				
				
				
				
				// Undoes the face's translate and scale before the caption is placed.
				g2d.setTransform(beforeBlackoutText);

				g2d.setColor(colorOrig);
			}

			String text = getCaption();
			Rectangle2D textbounds = fontnow.getStringBounds(text, frc);
			double textwidth= textbounds.getWidth();


			// The caption baseline sits below the picture by the control's height plus the text
			// height, and is centred on the picture's width.
			AffineTransform beforeText = g2d.getTransform();
			g2d.translate(0, this.loadcontrol.getHeight());
			g2d.translate(transparent.getWidth()/2-textwidth/2, transparent.getHeight()+textbounds.getHeight());
			g2d.setColor(Color.BLACK);
			g2d.drawString(text, 0,0);
			g2d.setTransform(beforeText);

			// Restores the caller's transform and font, so later drawing is not affected by this
			// city's offset, scale and caption font.
			g2d.setTransform(origXForm);
			g2d.setFont(font);
		
		
		


		g2d.setTransform(origXForm);

		return true;
	}

	/**
	 * Draws the image onto a new ARGB image cleared to fully transparent, so any alpha in the
	 * source is kept in a format with an alpha channel.
	 */
	private BufferedImage createTransparentImage(BufferedImage image)
	{
		  int w = image.getWidth(), h = image.getHeight();
		  BufferedImage timage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

		  Graphics2D g2 = timage.createGraphics();
		  g2.setPaint(new Color(0,0,0,0));
		  g2.fillRect(0, 0, w, h);
		  g2.drawImage(image, new AffineTransform(1f,0f,0f,1f,0,0), null);
		  g2.dispose();
		  
		return timage;
	}

	public enum CityType
	{
		RESIDENTIAL,
		COMMERCIAL,
		INDUSTRIAL
	}
	
	/**
	 * Returning false tells AWT that no further updates of an image are wanted; both images are
	 * already fully loaded BufferedImages.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
	{
		return false;
	}

	@Override
	public void mouseClicked(MouseEvent arg0)
	{
	}

	@Override
	public void mouseEntered(MouseEvent arg0)
	{
	}

	@Override
	public void mouseExited(MouseEvent arg0)
	{
	}

	/**
	 * Only presses are acted on; the other mouse events are ignored.
	 */
	@Override
	public void mousePressed(MouseEvent arg0)
	{
		getLoadControl().mousePressed(arg0);
	}

	@Override
	public void mouseReleased(MouseEvent arg0)
	{
	}

	
}
