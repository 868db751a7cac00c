/*
 * Plots a branch's DC MW flow over time as a JFreeChart area chart and integrates it into a
 * running sum. While the status is RUNNING, each animationstep samples the flow and adds two
 * points at that value, one at the start and one at the end of the time increment. It then adds
 * flow times elapsed time to currentsum. When time reaches xMax, the next step stops integration
 * and notifies the listener. render draws the chart offset to the upper-left corner. resettime
 * clears the series and all counters for a new run.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class XYCumulativeEnergyPlot implements Renderable, Animatable {

	/**
	 * This lock is static, so every instance shares it. animationstep, resettime and render each
	 * hold it while they touch the series or the chart.
	 */
	private static Boolean seriesMutex = new Boolean(true);

	JFreeChart chart;
	XYSeries xyseries;
	
	BranchData _branch;
	double _timeIncrementPerAnimationStep;
	
	double xMin, xMax;
	double yMin, yMax;
	
	double currenttime = 0.0;
	double currentoutput = 0.0;
	double currentsum = 0.0;

	/**
	 * RUNNING and STOPPED are instance fields rather than constants, and integrationStatus is
	 * compared against them with ==.
	 */
	public int RUNNING = 0;
	public int STOPPED = 1;
	
    /*
     * Integration is started and stopped from outside; while the status is
     * RUNNING, each animation step adds to the plot and the running sum.
     * It stops on its own once the time reaches the end of the graph.
     */
    int integrationStatus = STOPPED;
	
	public JFreeChart getChart() {
		
		return chart;
	}
	
	public int getIntegrationStatus() {
		return integrationStatus;
	}
	
	private void setIntegrationStatus(int value) {
		integrationStatus = value;
	}
	
	public void startIntegration() {
		integrationStatus = RUNNING;
	}

	public void stopIntegration() {
		integrationStatus = STOPPED;
		// plotListener must be non-null. animationstep also reaches this call when time hits the
		// end of the graph.
		plotListener.integrationStopped();
	}

	protected synchronized void paintComponent(Graphics g) {

	}

	Point2D _ULCorner;

	public Point2D getULCorner() {
		return _ULCorner;
	}
	
	int _width;
	int _height;
	XYCumulativeEnergyPlotListener plotListener;
	
	public double getCurrentSum() {
		return currentsum;
	}
	
	public XYCumulativeEnergyPlot(Point2D ULCorner,
			 					  int width,
			 					  int height,
			 					  BranchData branch,
			 					  double timeIncrementPerAnimationStep,
			 					  double xMin,
			 					  double xMax,
			 					  double yMin,
			 					  double yMax,
			 					  XYCumulativeEnergyPlotListener plotListener
			 					  ) {
		
		_ULCorner = ULCorner;
		_width = width;
		_height = height;
		_branch = branch;
		_timeIncrementPerAnimationStep = timeIncrementPerAnimationStep;
		this.plotListener = plotListener;
		
	    // The chart has this single series, so the renderer settings below use series index 0.
	    xyseries = new XYSeries("XYGraph");
		XYSeriesCollection dataset = new XYSeriesCollection();
		dataset.addSeries(xyseries);		
	
		// The blank title is replaced just below. The three false flags turn off the legend,
		// tooltips and URLs.
		chart = ChartFactory.createXYAreaChart(
				" ",
				"Time (hours)", 
				"Watts (W)",
				dataset, 
				PlotOrientation.VERTICAL, 
				false, 
				false, 
				false 
				);
		
		this.xMin = xMin;
		this.xMax = xMax;
		this.yMin = yMin;
		this.yMax = yMax;
		chart.setTitle("Power Consumed Over Time");
		chart.setBackgroundPaint(Color.WHITE);

		Font yLabelsFont = new Font("Lucida Bright", Font.PLAIN, 10);
		Font xLabelsFont = new Font("Lucida Bright", Font.PLAIN, 12);
		
		chart.getXYPlot().getDomainAxis().setTickLabelFont(xLabelsFont);
		chart.getXYPlot().getDomainAxis().setLabelFont(new Font("Lucida Bright", Font.PLAIN, 14));
		chart.getXYPlot().getDomainAxis().setRange(xMin,xMax);

		chart.getXYPlot().getRangeAxis().setRange(yMin,yMax);
		chart.getXYPlot().getRangeAxis().setTickLabelFont(yLabelsFont);
		chart.getXYPlot().getRangeAxis().setLabelFont(new Font("Lucida Bright", Font.PLAIN, 14));

		chart.getXYPlot().getRenderer().setSeriesPaint(0, Color.YELLOW);
		chart.getXYPlot().getRenderer().setSeriesItemLabelsVisible(0, true);
		((XYAreaRenderer)chart.getXYPlot().getRenderer()).setOutline(true);
		((XYAreaRenderer)chart.getXYPlot().getRenderer()).setOutlinePaint(Color.BLACK);
		((XYAreaRenderer)chart.getXYPlot().getRenderer()).setOutlineStroke(new BasicStroke(4f));
	
	}
	
	public double getTimeIncrementPerAnimationStep() {
		return _timeIncrementPerAnimationStep;
	}

	public void setTimeIncrementPerAnimationStep(
			double timeIncrementPerAnimationStep) {
		_timeIncrementPerAnimationStep = timeIncrementPerAnimationStep;
	}

	public BranchData getBranch() {
		return _branch;
	}

	public double getcurrenttime() {
		return currenttime;
	}

	/**
	 * Also restores the original domain range, in case animationstep widened it.
	 */
	public void resettime() {

		synchronized (seriesMutex) {
			xyseries.clear();
			currenttime = 0.0;
			currentoutput = 0.0;
			currentsum = 0.0;
			xyseries.fireSeriesChanged();

			chart.setTitle("Power Consumed Over Time");
			
			chart.getXYPlot().getDomainAxis().setRange(xMin,xMax);
			
		}

	}

    /**
     * Takes this object's monitor first and then seriesMutex. Any other code holding both locks
     * should take them in the same order.
     */
    public synchronized boolean animationstep() {

        /*
         * Animation step is checked to determine if the integration is happening
         * 
         * */
        synchronized (seriesMutex) {
            if (getIntegrationStatus()==RUNNING) {
                
                // When a run reaches the end of the graph, this step only stops integration and
                // falls through to return false.
                if(currenttime >= xMax)
                	stopIntegration();
                else
                {
                	// The flow is sampled once per step and held constant over the whole
                	// increment.
                	double outputstep = getBranch().getDCMWFlow();
                	double timestep = getTimeIncrementPerAnimationStep();
                	
                	currentoutput = outputstep;
                	// A point at the start and another at the end with the same value make the
                	// area flat across each step. With time 0, an increment of 0.5 and a flow of
                	// 100, the points are (0,100) and (0.5,100), and the sum grows by 50.
                	xyseries.add(currenttime, currentoutput);
                	currenttime += timestep;
                	
                	double timediff=0.0;
                	// Clamps the last step to xMax. For example, with xMax 24, time 23.8 and an
                	// increment of 0.5, time first becomes 24.3, so timediff is 0.3 and time
                	// returns to 24. The sum then adds only 0.2 × flow.
                	if(currenttime>=xMax)
                	{
                		//back the time out a bit so that the last point only goes 
                		//to the end of the graph
                		timediff = currenttime-xMax;
                		currenttime-=timediff;
                	}
                	currentsum += (timestep-timediff) * outputstep;
                	xyseries.add(currenttime, currentoutput);
                	
                	// If the new point lies past the axis's upper bound, the axis is widened to
                	// run from 0 to the current time.
                	if(chart.getXYPlot().getDomainAxis().getRange().getUpperBound() < currenttime)
                	{
                		chart.getXYPlot().getDomainAxis().setRange(0,currenttime);
                	}
                	
                	return true; // only return true when actually did something.!!
                }
            }
        }
		
		// Returns false when integration is stopped, including on the step that stops it.
		return false;
		
	}
		
	public int getWidth() {
		
		return _width;
	}
	
	public int getHeight() {
		
		return _height;
	}
	
	
	public boolean render(Graphics2D g2d) {

		synchronized (seriesMutex) {

			//Translate to the upper-left corner so the chart is drawn
			//relative to it, then restore the original transform.
			
			AffineTransform currentXForm = g2d.getTransform();
			
			g2d.translate (getULCorner().getX(), 
						   getULCorner().getY());
			
			// The chart is inset 20 px on the left and right and 5 px on the top and bottom. The
			// border is drawn inset 3 px.
			chart.draw(g2d, new Rectangle2D.Double(
					20,5,getWidth()-40,getHeight()-10));
			
			g2d.setColor(Color.BLACK);
			g2d.drawRect(3, 3, getWidth()-6, getHeight()-6);
			
			// Restoring the saved transform keeps the translation from shifting anything drawn
			// afterwards on the same Graphics2D.
			g2d.setTransform(currentXForm);
			
		}
		
		return true;
		
	}
	
	
}
