/*
 * Describes appliance loads, each as an image resource path, a caption and an MW value. The
 * private constructor means instances come only from the static factories, each of which returns a
 * new object. getAllPossibleLoadDescriptions builds a new list holding one of each on every call.
 */
package edu.belvaren.power.displayobjects.loads;

import java.util.ArrayList;

public class ImageCaptionMWDescription
{
	private String imagePath;
	private String caption;
	private double MW;
	
	private ImageCaptionMWDescription()
	{
		
	}
	
	public double getMW()
	{
		return MW;
	}

	public String getCaption()
	{
		return caption;
	}
	
	public String getImagePath()
	{
		return imagePath;
	}
	
	/**
	 * Any string conversion of a description shows its caption.
	 */
	public String toString()
	{
		return caption;
	}
	
	public static ImageCaptionMWDescription getFridgeDescription()
	{
		ImageCaptionMWDescription retval = new ImageCaptionMWDescription();
		
		retval.imagePath="applet_images/fridge.png";
		retval.caption="Fridge";
		retval.MW=700d;
		
		return retval;
	}
	
	public static ImageCaptionMWDescription getDryerDescription()
	{
		ImageCaptionMWDescription retval = new ImageCaptionMWDescription();
		
		retval.imagePath="applet_images/dryer.png";
		retval.caption="Clothes Dryer";
		retval.MW=2500d;
		
		return retval;
	}

	
	public static ArrayList<ImageCaptionMWDescription> getAllPossibleLoadDescriptions()
	{
		ArrayList<ImageCaptionMWDescription> retval = new ArrayList<ImageCaptionMWDescription>();
		
		retval.add(ImageCaptionMWDescription.getFridgeDescription());
		retval.add(ImageCaptionMWDescription.getDryerDescription());
		
		//add new ones here
		
		return retval;
	}
}
