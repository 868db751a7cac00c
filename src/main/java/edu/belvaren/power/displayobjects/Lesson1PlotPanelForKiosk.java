package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;
import edu.belvaren.power.dataobjects.CumulativeTimeProvider;
import edu.belvaren.power.dataobjects.EnergyUsageProvider;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;
import javax.swing.text.DateFormatter;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * Panel version of the plot, with no frame and no print button. The caller has to add it to a
 * container to show it.
 */
public class Lesson1PlotPanelForKiosk extends JPanel implements Printable, 
																EnergyUsageProvider, 
																CumulativeTimeProvider {

	Lesson1PlotPanelForKiosk myself;			//used by panel so can refer to itself "this" is confused with inner classes
	ChartPanel chartpanel;	//the actual chart and data
	JFreeChart chart;					//the chart - has all sorts of weird things in it
	XYCumulativeEnergyPlotListener stopListener;	//callback for when it stops updating

	Calendar currentCalendar;		//holds the current time
	Date minDate; 					//holds the starting date
	Date maxDate;					//latest date to plot
	Date originalAxisMinDate;		//the min x axis date (usually just before the data) for the original fixed period plot
	Date originalAxisMaxDate;		//the max x axis date (usually just after the data) for the original fixed period plot
	DateAxis xaxis; 				//the x axis
	boolean xaxisUsingAutoRange;	//something that reminds if the plot is using an autoranged x axis

	/**
	 * This is null until the end of the constructor, and reading it before then throws a
	 * NullPointerException. It is volatile because updatePlot reads it without the lock.
	 */
	volatile Boolean integrate;		//tells us whether or not to accumulate the total energy (and thereby update the time too)
	BranchData branch; 		//the branch which changes the data
	int _minuteIncrementPerAnimationStep; //controls speed of animation

	double outputCostStep; 	//$ in one animation step
	double outputEmissionStep; //kg of CO2 in one animation step

	JPanel controlPanel;
	DateFormatter dformatter = new DateFormatter(new SimpleDateFormat("HH:mm"));
	final Object integrateLock = new Object(); // integrate itself is replaced on each assignment, so it can't be the lock
	public boolean getIntegrating(){
		synchronized(integrateLock){
			return integrate;
		}
	}
	
	double cumulativeEnergyUsage = 0;
    private static final String TITLE = "Dynamic XY Series Demo";

    //The data series that we will manipulate over time
    TimeSeries EnergySeries; //contains the power flow of the branch


    //the plot itself
    XYPlot energyPlot;


    public JPanel getControlPanel(){
    	return controlPanel;
    }
    
	/**
	 * Clears the points and the energy total and rewinds the clock. It does not undo the switch to
	 * an auto-ranged x axis.
	 */
	public void resetTime(){
		this.EnergySeries.clear();
		this.cumulativeEnergyUsage = 0;
		// This must be the same origin the constructor uses, so the clock matches minDate, maxDate
		// and the axis window.
		currentCalendar = new GregorianCalendar(2006,12,10,0,0);		//calendar to keep track of current date and time
	}

	public void startIntegration(){
		synchronized(integrateLock){
			integrate = true;
		}
	}
	
	public void stopIntegration(){
		synchronized(integrateLock){
			integrate = false;
		}
	}
	/**
	 * A step of zero or less never passes maxDate, so the stop listener never fires.
	 */
	public int getMinuteIncrementPerAnimationStep(){
		return this._minuteIncrementPerAnimationStep;
	}
	/**
	 * Returns the live calendar, not a copy. Changing it moves the plot clock.
	 */
	public Calendar getCurrentCalendar(){
		return currentCalendar;
	}
	/**
     * Constructs a new Power Plot
     * 
     * @param title    the title (not used by the panel).
     * 
     */
    public Lesson1PlotPanelForKiosk(final String title, BranchData _branch, int minuteIncrementPerAnimationStep, XYCumulativeEnergyPlotListener _stopListener, 
    						double ymin, double ymax) {

        //store the stop listener
        stopListener = _stopListener;
        
        //store the panel
        myself = this;
        
        _minuteIncrementPerAnimationStep=minuteIncrementPerAnimationStep;
        
        //branch whose data we will plot
        branch = _branch;
        // The layout is set before the chart is added at CENTER.
        this.setLayout(new BorderLayout());

        
    	//initialize calendar at custom instance
		currentCalendar = new GregorianCalendar(2006,12,10,0,0);		//calendar to keep track of current date and time
		// With the origin at 00:00, the axis window runs from 23:59 the day before to 06:30, and
		// maxDate is 06:30 + 17:59 = 00:29 the next day.
		minDate = currentCalendar.getTime();							//store the starting date
		currentCalendar.add(Calendar.MINUTE, -1);						//decrement to make the initial date more than one less than the range
		originalAxisMinDate = currentCalendar.getTime();				//store the minimum x axis value for proper formatting
		// This restores 00:00 so the 6 hours 30 minutes count from the start time, not from 23:59.
		currentCalendar.add(Calendar.MINUTE, 1);						//restore the starting time
		currentCalendar.add(Calendar.HOUR, 6);							//increment date by 6 hours
		currentCalendar.add(Calendar.MINUTE, 30);						//increment date by 30 minutes
		originalAxisMaxDate = currentCalendar.getTime();				//store the maximum x axis value for proper formatting
		currentCalendar.add(Calendar.HOUR, 18);							//increment date by 18 hours
		currentCalendar.add(Calendar.MINUTE, -1);						//decrement date by 1 minute
		maxDate = currentCalendar.getTime(); 							//when this time is reached we will stop integration
		currentCalendar = new GregorianCalendar(2006,12,10,0,0);		//calendar to keep track of current date and time
		
		//create the plots and their axes 
        this.EnergySeries = new TimeSeries("Energy consumed", Minute.class);
        TimeSeriesCollection totalEnergyDataset = new TimeSeriesCollection();
        totalEnergyDataset.addSeries(this.EnergySeries);
        this.xaxis = new DateAxis("Time of day");
		
		// No tick unit is set here, so the axis picks its own ticks.
		xaxis.setRange(originalAxisMinDate,originalAxisMaxDate);
		// Axis labels use the 12-hour clock with AM/PM, while getCumulativeTime reports 24-hour
		// HH:mm.
		xaxis.setDateFormatOverride(new SimpleDateFormat("h:mm a"));
		
        NumberAxis yaxis = new NumberAxis("Watts (W)");
        yaxis.setRange(ymin, ymax);
        this.energyPlot = new XYPlot(totalEnergyDataset,xaxis, yaxis, new XYAreaRenderer());
        energyPlot.getRangeAxis().setLabelFont(new Font("Lucida Bright", Font.PLAIN, 11));
        energyPlot.getRenderer().setSeriesPaint(0, Color.YELLOW);
        energyPlot.getRenderer().setSeriesItemLabelsVisible(0, true);
        ((XYAreaRenderer) energyPlot.getRenderer()).setOutline(true);
        energyPlot.getRenderer().setSeriesOutlinePaint(0, Color.BLACK);
        energyPlot.getRenderer().setSeriesOutlineStroke(0, new BasicStroke(2.0f));  //make the outline thicker

        Font chartFont = new Font("SansSerif", Font.BOLD, 18);
        this.chart = new JFreeChart("Time series chart", chartFont, energyPlot, true);
        // There is only one series, so the legend is removed.
        chart.removeLegend();

        chart.setTitle("Power Consumption");
        chart.setBackgroundPaint(Color.WHITE);

        chartpanel = new ChartPanel(chart);
        chartpanel.setMouseZoomable(false);
        
        //now finish adding all subpanels to the panel itself
        this.add(chartpanel, BorderLayout.CENTER);
        
        this.setBackground(Color.WHITE);
        this.integrate = false; //don't do anything until told to do so
        resetTime(); //start plotting at time 0, delete all entries
        
        this.doLayout();
        
    }

    
    public void updatePlot(){
		//this next method releates to the integration of the cumulative usage.  i.e. this is the w*hr
		if (integrate) {
			//Adjust axis to autorange the next time data is plotted outside the current range
			if (!xaxisUsingAutoRange && currentCalendar.getTime().after(this.originalAxisMaxDate)){
				// This switch happens once per panel; resetTime does not turn it back off.
				this.xaxis.setAutoRange(true);
				this.xaxis.setAutoTickUnitSelection(true);
				xaxisUsingAutoRange = true;
			}
			
			//compare what the date would be if we went follow this time step
			//if the calculated time step would be well after the maximum axis then just stop updating (activate listener only once)
			Calendar tempCalendar = (Calendar) getCurrentCalendar().clone();
			tempCalendar.add(Calendar.MINUTE, this.getMinuteIncrementPerAnimationStep());
			// With 60-minute steps, 23:00 is plotted and the clock moves to 00:00 the next day.
			// There the probe gives 01:00, which is past 00:29, so the stop fires once and
			// integrate becomes false.
			if (tempCalendar.getTime().after(maxDate)) {
				stopIntegration(); //this stops the updating
				stopListener.integrationStopped(); //this calls back to the listener that gave this panel a callback
			}
			else{
				// The flow at the start of the step is used for the whole step. For example, 30
				// minutes at 200 W adds 0.5 * 200 = 100 Wh.
				this.cumulativeEnergyUsage =this.cumulativeEnergyUsage+ (this.getMinuteIncrementPerAnimationStep() / 60.0) * branch.getDCMWFlow();
				// The series holds one value per minute, so a point in the same minute is
				// overwritten.
				this.EnergySeries.addOrUpdate(new Minute(getCurrentCalendar().getTime()), branch.getDCMWFlow());
				
				// The clock advances after plotting, so each point marks the start of its step.
				currentCalendar.add(Calendar.MINUTE, this.getMinuteIncrementPerAnimationStep());
			}
		}
   
	}

    
	//this method is required to make the whole panel printable
	public int print(Graphics g, PageFormat f,int pageIndex)
                     throws PrinterException{
	//this method just defers to the chartpanel whose print is customized
	return this.chartpanel.print(g,f,pageIndex);
	}

	public double getCurrentEnergyUsage() {
		return cumulativeEnergyUsage;
	}

	/**
	 * Shows only HH:mm, so once the clock passes midnight it reads 00:xx.
	 */
	public String getCumulativeTime() {
		try {
			return dformatter.valueToString(currentCalendar.getTime());
		} catch (ParseException pe) {
			return "UNABLE TO PARSE DATE!";
		}
	}



    
}
