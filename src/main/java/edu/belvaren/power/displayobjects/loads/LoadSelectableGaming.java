/*
 * Offers six entertainment devices as choices for one load, each with a picture, a caption and a
 * demand value added at the same index. All options share this object's LoadData, location and
 * alignment, so switching changes only the picture, caption and value. The constructor starts on
 * "PC", writing 156.60 into the LoadData. getDemand then reads back whatever the last selection
 * wrote, in watts with a multiplier of 1.
 */
package edu.belvaren.power.displayobjects.loads;

import edu.belvaren.power.dataobjects.LoadData;

import java.awt.geom.Point2D;
import java.util.ArrayList;

public class LoadSelectableGaming extends LoadSelectable {

	
	public LoadSelectableGaming(LoadData loaddata, Point2D location,
			LoadDisplayAlignmentVertical vertAlign,
			LoadDisplayAlignmentHorizontal horizAlign) {
		super(loaddata, location, vertAlign, horizAlign, "");
		
	    loadTypes = new ArrayList<LoadDisplay>();
	    loadMWs = new ArrayList<Double>();
		// GAMING
	    loadTypes.add(new ImageLoadWithCaption(loaddata,location,vertAlign,horizAlign,"PC", "applet_images/pc.png"));
	    loadMWs.add(156.60);
		
	    // transformations are all done within the render method for each load type
	    
	    
		loadTypes.add(new ImageLoadWithCaption(loaddata, location, vertAlign, horizAlign,"XBOX 360" ,"applet_images/xbox360.png"));			
	    loadMWs.add(176.54);

	    loadTypes.add(new ImageLoadWithCaption(loaddata,location,vertAlign,horizAlign,"Playstation 3","applet_images/ps3.png"));
	    loadMWs.add(185.9);
	    
	    loadTypes.add(new ImageLoadWithCaption(loaddata,location, vertAlign, horizAlign,"Wii" , "applet_images/wii.png"));
	    loadMWs.add(16.8);

	    loadTypes.add(new ImageLoadWithCaption(loaddata,location, vertAlign, horizAlign,"40\" LCD TV","applet_images/monitor.png"));
	    // Both TV options use the same picture and differ only in caption and value.
	    loadMWs.add(214.4);

	    loadTypes.add(new ImageLoadWithCaption(loaddata,location, vertAlign, horizAlign,"42\" Plasma TV","applet_images/monitor.png"));
	    loadMWs.add(357.6);

	    // This is matched against the captions above, ignoring case, so it must equal one of them.
	    handleLoadChange("PC");
	}

	/* (non-Javadoc)
	 * @see edu.belvaren.power.displayobjects.loads.LoadSelectable#getLabelText()
	 */
	@Override
	public String getLabelText() {
		return "Entertainment";
	}

	@Override
	public double getDemand() {
		return loaddata.getMW();
	}

	@Override
	public String getUnits() {
		return "W";
	}

	@Override
	public double getWattMultiplier() {
		return 1.0;
	}

}
