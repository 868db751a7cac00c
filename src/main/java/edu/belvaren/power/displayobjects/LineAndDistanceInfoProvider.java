/*
 * Merges distance information and line endpoint geometry into one type, adding no members.
 */
package edu.belvaren.power.displayobjects;

public interface LineAndDistanceInfoProvider extends DistanceInfoProvider, LineDisplay {
        
}
