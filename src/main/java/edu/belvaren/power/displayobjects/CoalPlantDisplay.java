/*
 * Coal plant display that passes position, click step and generator data to GenericPlantDisplay
 * and supplies its own caption and image resource path.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.GeneratorData;

import java.awt.geom.Point2D;
import java.io.IOException;

public class CoalPlantDisplay extends GenericPlantDisplay {

	int plantNumber;
	
	public CoalPlantDisplay(Point2D ULCorner, int PlantNumber, double deltaPerMouseClick, GeneratorData gendata) throws IOException {
		super(ULCorner, deltaPerMouseClick, gendata);
		this.plantNumber = PlantNumber;
	}

	@Override
	public String getCaption() {
		// A plant number of 2 gives "Coal 2"; zero or a negative number drops the number.
		if (this.plantNumber >= 1) {
			return "Coal" + " " + this.plantNumber;
		}
		else {
			return "Coal";
		}
	}


	public String getPathToImage() {
		return "/applet_images/coal_plant.png";
	}

	
	
}
