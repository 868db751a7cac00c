/*
 * Abstract DataLabel variant with an unchanged constructor whose only difference is that
 * getVerticalFlip returns true; subclasses supply the rest.
 */
package edu.belvaren.power.displayobjects;

import java.awt.Color;
import java.awt.geom.Point2D;

public abstract class PWDataLabel extends DataLabel{
    public PWDataLabel(Point2D ULCorner, int textsize, Color textcolor, double rotationAngle) {
        super( ULCorner, textsize, textcolor,  rotationAngle);
    }

    protected boolean getVerticalFlip(){
        return true;
    }
}
