/*
 * Shows a storage device's stored energy as a left-aligned caption. The value is read from the
 * device each time the caption is requested and formatted with the inherited textFormatter.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.StorageDevice;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.text.ParseException;

public class StoredEnergyLabel extends DataLabel {

	StorageDevice storageDevice;
	
	public StoredEnergyLabel(Point2D ULCorner, int textsize, Color textcolor, double rotationAngle, StorageDevice storageDevice) 
	{
		super(ULCorner, textsize, textcolor, rotationAngle);
		this.storageDevice = storageDevice;
					
	}
	
	/*
	 * (non-Javadoc)
	 * @see edu.belvaren.power.displayobjects.DataLabel#getCaption()
	 */
	@Override
	public String getCaption() {
		try {
			// The energy is fetched on every call, so the caption reflects the device's value at
			// draw time. The unit text is appended after formatting.
			return textFormatter.valueToString(storageDevice.getStoredEnergy()) + " MWh stored";
		} catch (ParseException e) {
			// A formatting failure is returned as the exception's text instead of being thrown, so
			// the caller still gets a string to draw.
			return e.toString();
		} 		
	}
	
	/*
	 * (non-Javadoc)
	 * @see edu.belvaren.power.displayobjects.DataLabel#getHorizontalAlignment()
	 */
	@Override
	public DataLabelHorizontalAlignment getHorizontalAlignment() {
		return DataLabel.DataLabelHorizontalAlignment.LEFT;
	}


}
