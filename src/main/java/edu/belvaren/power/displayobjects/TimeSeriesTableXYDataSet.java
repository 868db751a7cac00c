/*
 * Shows a TimeSeriesCollection through the TimeTableXYDataset type. X and y values, item counts,
 * series count, series keys and change listeners are all delegated to the collection passed to
 * setTimeSeriesCollection, not to the table the superclass holds. Call setTimeSeriesCollection
 * before any of these methods, because tcCollection starts as null.
 */
package edu.belvaren.power.displayobjects;

import java.util.Locale;
import java.util.TimeZone;

import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeTableXYDataset;

public class TimeSeriesTableXYDataSet extends TimeTableXYDataset {

	/**
	 * The backing collection that every delegating method reads. It is null until
	 * setTimeSeriesCollection is called.
	 */
	TimeSeriesCollection tcCollection;
	
	public void setTimeSeriesCollection(TimeSeriesCollection ts)
	{
		tcCollection = ts;
	}
	
	public void addChangeListener(DatasetChangeListener dataChanged)
	{
		// Listeners are registered on the collection, so they receive its change events rather
		// than those of the superclass table.
		tcCollection.addChangeListener(dataChanged);
	}
	
	public void removeChangeListener(DatasetChangeListener dataChanged)
	{
		tcCollection.removeChangeListener(dataChanged);
	}
	
	public TimeSeriesTableXYDataSet() {
		super();
	}

	public TimeSeriesTableXYDataSet(TimeZone zone, Locale locale) {
		super(zone,locale);
	}

	public TimeSeriesTableXYDataSet(TimeZone zone) {
		super(zone);
	}

    public double getYValue(int series, int item) {

    	return tcCollection.getYValue(series, item);
    	
    }

    public double getXValue(int series, int item) {

    	return tcCollection.getXValue(series, item);

    }
    
    public int getItemCount(int series) {
    	
    	return tcCollection.getItemCount(series);
    	
    }

    /**
     * The table's item count, which the stacked renderer reads: that of the first series.
     */
    public int getItemCount() {
    	return tcCollection.getItemCount(0);
    }

    public int getSeriesCount() {
    	return tcCollection.getSeriesCount();
    }

    public Comparable getSeriesKey(int series) {
    	return tcCollection.getSeriesKey(series);
    }
}
