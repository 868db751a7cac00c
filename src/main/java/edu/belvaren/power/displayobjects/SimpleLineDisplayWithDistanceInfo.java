/*
 * Line segment that also records its place along a longer path: it starts at a given distance and
 * ends at that distance plus its own length. compare orders two such segments by start distance
 * alone.
 */
package edu.belvaren.power.displayobjects;

import java.awt.geom.Point2D;

public class SimpleLineDisplayWithDistanceInfo extends SimpleLineDisplay implements LineAndDistanceInfoProvider {
    private double start_distance;
    private double end_distance;

    public double getStartDistance(){
          return start_distance;
    }
    public double getEndDistance(){
         return end_distance;
    }

    public SimpleLineDisplayWithDistanceInfo( Point2D.Double start_in, Point2D.Double end_in, double thickness, double startdistance_in){
        super(start_in, end_in, thickness);
        this.start_distance= startdistance_in;
        // Computed once here, so a segment of length 5 starting at 100 ends at 105, and later
        // changes to the endpoints or start leave this value unchanged.
        this.end_distance = start_distance +  this.getLength();
    }

    /**
     * Both arguments are cast without checks, so anything other than this class throws
     * ClassCastException; equal start distances give 0.
     */
    public int compare(Object o1, Object o2) {
        SimpleLineDisplayWithDistanceInfo so1 = (SimpleLineDisplayWithDistanceInfo)o1;
        SimpleLineDisplayWithDistanceInfo so2 = (SimpleLineDisplayWithDistanceInfo)o2;

        if (so1.start_distance > so2.start_distance){
            return 1;
        }else if (so1.start_distance < so2.start_distance){
            return -1;
        }else{
            return 0;
        }
    }

}
