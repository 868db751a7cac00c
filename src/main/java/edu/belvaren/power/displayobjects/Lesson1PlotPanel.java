package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;
import edu.belvaren.power.dataobjects.CumulativeTimeProvider;
import edu.belvaren.power.dataobjects.EnergyUsageProvider;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.text.DateFormatter;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * Frame that plots a branch's power flow against a simulated time of day and adds it up into
 * energy. The clock only moves when updatePlot is called while integrating.
 */
public class Lesson1PlotPanel extends JFrame implements Printable, 
														EnergyUsageProvider, 
														CumulativeTimeProvider {

	Lesson1PlotPanel myself;			//used by panel so can refer to itself "this" is confused with inner classes
	ChartPanel chartPanel_grandeTaille;	//the actual chart and data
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
	
	/**
	 * Sum of flow times step length in hours. With watts on the y axis, this is watt-hours.
	 */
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
	 * Clears the points and the energy total and rewinds the clock. It leaves integrate and the x
	 * axis alone, so an axis already switched to auto range stays that way.
	 */
	public void resetTime(){
		this.EnergySeries.clear();
		this.cumulativeEnergyUsage = 0;
		// This must be the same origin the constructor uses, or the clock no longer lines up with
		// minDate, maxDate and the axis window.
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
	 * A step of zero or less never carries the clock past maxDate, so the stop listener never
	 * fires.
	 */
	public int getMinuteIncrementPerAnimationStep(){
		return this._minuteIncrementPerAnimationStep;
	}
	/**
	 * Returns the live calendar, not a copy. Changing it moves the plot clock, which is why
	 * updatePlot clones it before probing.
	 */
	public Calendar getCurrentCalendar(){
		return currentCalendar;
	}
	/**
     * Constructs a new Power Plot
     * 
     * @param title    the frame title.
     * 
     */
    public Lesson1PlotPanel(final String title, BranchData _branch, int minuteIncrementPerAnimationStep, XYCumulativeEnergyPlotListener _stopListener, 
    						double ymin, double ymax) {

        // The frame is sized, packed and shown before the constructor returns.
        super(title);

        //store the stop listener
        stopListener = _stopListener;
        
        //store the panel
        myself = this;
        
        _minuteIncrementPerAnimationStep=minuteIncrementPerAnimationStep;
        
        //branch whose data we will plot
        branch = _branch;
        
    	//initialize calendar at custom instance
		currentCalendar = new GregorianCalendar(2006,12,10,0,0);		//calendar to keep track of current date and time
		// With the origin at 00:00, the axis window runs from 23:59 the day before to 06:01, and
		// maxDate is 06:01 + 17:58 = 23:59 on the start day.
		minDate = currentCalendar.getTime();							//store the starting date
		currentCalendar.add(Calendar.MINUTE, -1);						//decrement to make the initial date more than one less than the range
		originalAxisMinDate = currentCalendar.getTime();				//store the minimum x axis value for proper formatting
		currentCalendar.add(Calendar.HOUR, 6);							//increment date by 6 hours
		currentCalendar.add(Calendar.MINUTE, 2);						//increment date by 2 minutes
		originalAxisMaxDate = currentCalendar.getTime();				//store the maximum x axis value for proper formatting
		currentCalendar.add(Calendar.HOUR, 18);							//increment date by 18 hours to reach the end of the day
		currentCalendar.add(Calendar.MINUTE, -2);						//decrement date by 2 minutes
		maxDate = currentCalendar.getTime(); 							//when this time is reached we will stop integration
		// The steps above moved the calendar, so it is restarted at the origin.
		currentCalendar = new GregorianCalendar(2006,12,10,0,0);		//calendar to keep track of current date and time
		
		//create the plots and their axes 
        this.EnergySeries = new TimeSeries("Energy consumed", Minute.class);
        TimeSeriesCollection totalEnergyDataset = new TimeSeriesCollection();
        totalEnergyDataset.addSeries(this.EnergySeries);
        this.xaxis = new DateAxis("Time of day");
		//set the bounds of the x and y axes
		xaxis.setMaximumDate(maxDate);
		xaxis.setMinimumDate(minDate);

		//tell the axis what tick units to use (30 minute base unit on X axis)
		DateTickUnit dateTickUnit = new DateTickUnit(DateTickUnit.MINUTE, 30, new SimpleDateFormat( "HH:mm" ));

		xaxis.setTickUnit(dateTickUnit);
		
		// The first view spans only 23:59 to 06:01 with 30-minute ticks. updatePlot switches to
		// auto range once the clock passes 06:01.
		xaxis.setRange(originalAxisMinDate,originalAxisMaxDate);
		xaxisUsingAutoRange = false;
		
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
        chart.setTitle("Power Consumed Over Time");
        chart.setBackgroundPaint(Color.WHITE);

        chartPanel_grandeTaille = new ChartPanel(chart);
        chartPanel_grandeTaille.setMouseZoomable(false);
        
        Dimension grandeTaille = new Dimension(800, 600);
        chartPanel_grandeTaille.setMaximumSize(grandeTaille);
        chartPanel_grandeTaille.setPreferredSize(grandeTaille);
        chartPanel_grandeTaille.setMinimumSize(grandeTaille);
        
        
        //now finish adding all subpanels to the frame itself
        getContentPane().add(chartPanel_grandeTaille, BorderLayout.CENTER);

        
		JButton printButton = new JButton("Print Plot");
		printButton.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				PrinterJob printJob = PrinterJob.getPrinterJob();
				printJob.setPrintable(myself); //passes this panel to the printing system
				// printDialog returns false when the user cancels, so nothing is printed. Print
				// errors are only written to standard output.
				if (printJob.printDialog()) {
					try {
						printJob.print();
					} catch (PrinterException pe) {
						System.out.println("Error printing: " + pe);
					}
				}							
	           }});     
		
        //panel holding the print button
        controlPanel = new JPanel();
        controlPanel.setLayout(new BorderLayout());
        controlPanel.add(printButton, BorderLayout.PAGE_END);
		getContentPane().add(controlPanel,BorderLayout.PAGE_END);

        this.integrate = false; //don't do anything until told to do so
        resetTime(); //start plotting at time 0, delete all entries
        
	    // pack() then sizes the frame to its preferred layout: the 800x600 chart plus the button
	    // row.
	    setSize(grandeTaille);
	    pack();
	    setVisible(true);
        
    }

    
    public void updatePlot(){
		//this next method releates to the integration of the cumulative usage.  i.e. this is the w*hr
		if (integrate) {
			//Adjust axis to autorange the next time data is plotted outside the current range
			if (!xaxisUsingAutoRange && currentCalendar.getTime().after(this.originalAxisMaxDate)){
				// This switch happens once per frame. setTickUnit turned automatic tick selection
				// off, so it is turned back on with the auto range.
				this.xaxis.setAutoRange(true);
				this.xaxis.setAutoTickUnitSelection(true);
				xaxisUsingAutoRange = true;
			}
			
			//compare what the date would be if we went follow this time step
			//if the calculated time step would be well after the maximum axis then just stop updating (activate listener only once)
			Calendar tempCalendar = (Calendar) getCurrentCalendar().clone();
			tempCalendar.add(Calendar.MINUTE, this.getMinuteIncrementPerAnimationStep());
			// With 60-minute steps, points are plotted from 00:00 to 22:00. At 23:00 the probe
			// gives 24:00, which is past 23:59, so the stop fires and 23:00 is never plotted.
			// integrate is now false, so the listener is called once. Starting again without
			// resetTime stops on the next call.
			if (tempCalendar.getTime().after(maxDate)) {
				stopIntegration(); //this stops the updating
				stopListener.integrationStopped(); //this calls back to the listener that gave this panel a callback
			}
			else{
				// The flow at the start of the step is used for the whole step. For example, 15
				// minutes at 100 W adds 0.25 * 100 = 25 Wh.
				this.cumulativeEnergyUsage =this.cumulativeEnergyUsage+ (this.getMinuteIncrementPerAnimationStep() / 60.0) * branch.getDCMWFlow();
				// The series holds one value per minute, so addOrUpdate replaces a point already
				// stored for this minute.
				this.EnergySeries.addOrUpdate(new Minute(getCurrentCalendar().getTime()), branch.getDCMWFlow());
				
				// The clock advances only after plotting, so each point is stamped with the start
				// of its step.
				currentCalendar.add(Calendar.MINUTE, this.getMinuteIncrementPerAnimationStep());
			}
		}
   
	}

    
    //need this for keeping track of the printing via an action button.
	//this method is required to make the whole window printable
	public int print(Graphics g, PageFormat f,int pageIndex)
                     throws PrinterException{
	//this method just defers to the chartpanel whose print is customized
	return this.chartPanel_grandeTaille.print(g,f,pageIndex);
	}

	public double getCurrentEnergyUsage() {
		return cumulativeEnergyUsage;
	}

	/**
	 * Gives only the time of day, as 24-hour HH:mm; the date is dropped.
	 */
	public String getCumulativeTime() {
		try {
			return dformatter.valueToString(currentCalendar.getTime());
		} catch (ParseException pe) {
			return "UNABLE TO PARSE DATE!";
		}
	}



    
}
