/*
 * Centered label whose caption shows the simulation clock's current time of day, such as 3:05 PM.
 * After setDisplayDay(true) the caption is also prefixed with the day of the year. The caption is
 * rebuilt from the clock's calendar on every getCaption call, so it follows the clock with no
 * separate update step.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.SimulationClock;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.text.DateFormatter;

public class SimClockDisplay extends DataLabel {

    SimulationClock simClock;
    boolean displayDay;
    public SimClockDisplay(Point2D ULCorner, int textsize, Color textcolor, double rotationAngle,SimulationClock simClock) {
        super( ULCorner, textsize, textcolor, rotationAngle);
        this.simClock= simClock;
        this.displayDay = false;
    }
    public DataLabel.DataLabelHorizontalAlignment getHorizontalAlignment(){
        return DataLabel.DataLabelHorizontalAlignment.CENTER;
    }
    public String getCaption() {
        Calendar simCalendar  = this.simClock.getCurrentCalendar();

        /* Formats the time of day as h:mm a. */
        DateFormatter dFormat = new DateFormatter(new SimpleDateFormat("h:mm a"));
        try {

            if(this.displayDay){
                // DAY_OF_YEAR counts from 1, so February 1 at 9:30 in the morning reads "Current
                // Time: Day 32, 9:30 AM".
                return "Current Time: Day " + simCalendar.get(Calendar.DAY_OF_YEAR) + ", " + dFormat.valueToString(simCalendar.getTime()) ;
            }else{
                return "Current Time: " + dFormat.valueToString(simCalendar.getTime()) ;
            }
        } catch (ParseException pe) {
            // A formatting failure becomes the caption text instead of being thrown, so the label
            // always has something to draw.
            return pe.toString();
        }
    }

    public void setDisplayDay(boolean displayDay){
        this.displayDay = displayDay;
    }
}
