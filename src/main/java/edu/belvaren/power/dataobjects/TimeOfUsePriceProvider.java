package edu.belvaren.power.dataobjects;

/**
 * Interface for cost time provider instances to follow. 
 * Intended for use in energy systems where cost changes discretely with 
 * the time of day.
 * 
 */
public interface TimeOfUsePriceProvider {
     /**
      * Rate in dollars per kilowatt hour at the time the given clock shows.
      */
     public double getCurrentRateInDollarsPerKilowattHour(SimulationClock simClock);
     
     public int getNumOfBreakpoints();
     
     public double getMaxRateInDollarsPerKilowattHour();
     
     public String getName();

}
