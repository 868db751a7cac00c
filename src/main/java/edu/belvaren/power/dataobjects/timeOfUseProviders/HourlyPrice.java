package edu.belvaren.power.dataobjects.timeOfUseProviders;

import edu.belvaren.power.dataobjects.SimulationClock;
import edu.belvaren.power.dataobjects.TimeOfUsePriceProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Class that stores and looks up hourly prices to be used instead of 
 * dynamic real time prices. 
 * 
 */
public class HourlyPrice implements TimeOfUsePriceProvider {
	
	/**
	 * Stores a price together with the time it starts to apply
	 */
	class PriceTimePoint implements Comparable{
		Date time;
		double price;
		
		public PriceTimePoint(Date time, double priceInDollarsPerKWH){
			this.time = time;
			this.price = priceInDollarsPerKWH;
		}
		
		/**
		 * A Date is also accepted, so lookups compare points directly against a time. Ordering is
		 * by time only, so the TreeSet keeps the first point added for any given time.
		 */
		@Override
		public int compareTo(Object arg0) throws ClassCastException {
			if(arg0 instanceof PriceTimePoint){
				return this.time.compareTo(((PriceTimePoint)arg0).time);
				
			} else if(arg0 instanceof Date){
				return this.time.compareTo(((Date)arg0));
				
			} else {
				throw new ClassCastException("Not a PriceTimePoint or Date");
			}
		}
	}
	
	TreeSet<PriceTimePoint> timePoints = new TreeSet<PriceTimePoint>();
	SimulationClock simClock;
	/**
	 * Starts at negative infinity so the first price added becomes the maximum. With no points it
	 * stays negative infinity.
	 */
	private double maxPrice = Double.NEGATIVE_INFINITY;
	double maxMW;
	String name;

	/**
	 * Creates an hourly price provider with no price points
	 */
	public HourlyPrice(SimulationClock simClock, String name){
		this.simClock = simClock;
		this.name = name;

	}

	/**
	 * Finds the most recent price point
	 * @param currentTimeToCheck
	 * @return price in dollars per kilowatt hour
	 */
	private double getCurrentPrice(Date currentTimeToCheck){
		if(this.timePoints.size()>0){
			//Set the year, month and day of the currentTime to the same as those of the first time point
			Calendar currentCal = new GregorianCalendar();
			currentCal.setTime(currentTimeToCheck);
			Calendar firstCal = new GregorianCalendar();
			firstCal.setTime(timePoints.first().time);
			// Only the time of day matters. The date is copied from the earliest point, so points
			// parsed from HH:mm strings compare by clock time.
			currentCal.set(firstCal.get(Calendar.YEAR), firstCal.get(Calendar.MONTH), firstCal.get(Calendar.DAY_OF_MONTH));
			Date currentTime = currentCal.getTime();


			Iterator<PriceTimePoint> tpIter = timePoints.iterator();
			PriceTimePoint beforePoint = null;
			PriceTimePoint afterPoint = null;
			boolean foundBoundPoints = false;
			//Work through iterator looking for boundary points
			while(tpIter.hasNext() & foundBoundPoints == false){
				afterPoint = tpIter.next();
				if(afterPoint.compareTo(currentTime) <= 0){ //afterPoint is already in force at currentTime
					beforePoint = afterPoint;
				} else {
					foundBoundPoints = true;
				}
			}
			if(foundBoundPoints == true){
				// Before the first point, the first price applies. E.g. with 06:00→0.10 and
				// 18:00→0.20, 05:00 and 12:00 give 0.10, while 18:00 and 19:00 give 0.20.
				if(beforePoint == null){
					return timePoints.first().price;
				} else {
					return beforePoint.price;
				}
			} else {
				// Past the last point, the last price holds.
				return timePoints.last().price;
			}

		} else {
			// With no points, prints a message and returns zero.
			System.out.println("NO TIMEPOINTS");
			return 0.00;
		}
	}

	/**
	 * @return the maximum price
	 */
	public double getMaxPrice(){
		return maxPrice;
	}



	/**
	 * Adds a data point to the timeOfUsePriceProvider
	 * @param time time the price starts to apply
	 * @param priceInDollarsPerKWH price in dollars per kilowatt hour
	 */
	public void addPoint(Date time, double priceInDollarsPerKWH){
		this.timePoints.add(new PriceTimePoint(time, priceInDollarsPerKWH));
		if(priceInDollarsPerKWH > maxPrice){
			maxPrice = priceInDollarsPerKWH;
		}
	}

	/**
	 * Adds a set of data points to the timeOfUsePriceProvider
	 * @param times array of times
	 * @param pricesInDollarsPerKWH list of prices, each one corresponds to a time in the
	 * list of times.
	 */
	public void addPoints(Date[] times, double[] pricesInDollarsPerKWH){
		// Arrays are paired by index. prices shorter than times throws
		// ArrayIndexOutOfBoundsException.
		for(int i = 0; i < times.length; i++){			
			this.addPoint(times[i], pricesInDollarsPerKWH[i]);
		}

	}

	/**
	 * Convenience function to add points using time strings in HH:mm format
	 * and their corresponding prices
	 */
	public void addPointsTimeDataAndPriceStrings(String[] timeStringsInHHMMFormat, double[] prices) throws ParseException{
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		for(int i = 0; i < timeStringsInHHMMFormat.length; i++){			
			// A bad string throws ParseException after the earlier points have already been added.
			this.addPoint(sdf.parse(timeStringsInHHMMFormat[i]), prices[i]);
		}
	}

	@Override
	public double getCurrentRateInDollarsPerKilowattHour(SimulationClock simClock) {
		// Uses the clock passed in, not the stored simClock.
		return this.getCurrentPrice(simClock.getCurrentCalendar().getTime());
	}

	@Override
	public int getNumOfBreakpoints() {
		return timePoints.size();
	}

	@Override
	public double getMaxRateInDollarsPerKilowattHour() {
		return this.getMaxPrice();
	}

	@Override
	public String getName() {
		return this.name;
	}
}
