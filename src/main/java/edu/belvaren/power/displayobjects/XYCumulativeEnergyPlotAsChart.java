/*
 * Plots a branch's DC MW flow against time as a filled area chart and keeps a running energy
 * total. Each animationstep call made while integration is RUNNING samples the branch flow,
 * appends a flat segment to the series, advances time by the step size and adds flow times elapsed
 * time to the sum. Once time reaches xMax, a step stops integration and notifies the listener.
 * animationstep, resettime and render all lock the static seriesMutex, which every instance
 * shares, so chart drawing never reads the series while it is being changed.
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

/**
 * Output vs Time
 */
public class XYCumulativeEnergyPlotAsChart implements Renderable,Animatable
{
	//required to prevent concurrent modification exceptions in XYSeries during animation and rendering
	private static Boolean seriesMutex = new Boolean(true);

	JFreeChart chart;
	XYSeries xyseries;
	BranchData _branch;
	double _timeIncrementPerAnimationStep;
	
	double xMin, xMax,yMin,yMax;
	
	double currenttime=0;
	double currentoutput=0;
	double currentsum=0;
	
	/**
	 * These are plain instance fields rather than constants; integrationStatus is compared against
	 * them, and a new plot starts STOPPED.
	 */
	public int RUNNING = 0;
	public int STOPPED = 1;
	
	int integrationStatus=STOPPED;
	
	
	public int getIntegrationStatus()
	{
		return integrationStatus;
	}

	private void setIntegrationStatus(int value)
	{
		integrationStatus=value;
	}

	public void startIntegration()
	{
		integrationStatus=RUNNING;
	}

	/**
	 * Notifies the listener passed to the constructor, so that listener must not be null when
	 * integration ends.
	 */
	public void stopIntegration()
	{
		integrationStatus=STOPPED;
		plotListener.integrationStopped();
	}



	protected synchronized void paintComponent(Graphics g)
	{
	}
	Point2D _ULCorner;
		
	public Point2D getULCorner()
	{
		return _ULCorner;
	}
	
	public double getCurrentSum()
	{
		return currentsum;
	}

	public XYCumulativeEnergyPlotAsChart(Point2D ULCorner, int width, int height, BranchData branch, double timeIncrementPerAnimationStep, double xMin, double xMax, double yMin, double yMax, XYCumulativeEnergyPlotListener plotListener)
	{
		super();
		_ULCorner=ULCorner;
		_width=width;
		_height=height;
		_branch=branch;
		_timeIncrementPerAnimationStep=timeIncrementPerAnimationStep;
		this.plotListener=plotListener;

		xyseries = new XYSeries("XYGraph");
		XYSeriesCollection dataset = new XYSeriesCollection( );

		dataset.addSeries( xyseries );

		// The dataset holds a single series, so series index 0 is the one painted yellow with a
		// black 4-pixel outline below.
		chart = 
			ChartFactory.createXYAreaChart(" ","Time (hours)", "Watts (W)", 
					dataset,
					PlotOrientation.VERTICAL,
					false,
					false,
					false);

		this.xMin=xMin;
		this.xMax=xMax;
		this.yMin=yMin;
		this.yMax=yMax;
		
		
		chart.setTitle("Power Consumed Over Time");

		chart.setBackgroundPaint(Color.WHITE);
		
		Font yLabelsFont = new Font("Lucida Bright", Font.PLAIN, 10);
		Font xLabelsFont = new Font("Lucida Bright", Font.PLAIN, 12);
		chart.getXYPlot().getDomainAxis().setTickLabelFont(xLabelsFont);
		chart.getXYPlot().getDomainAxis().setLabelFont(new Font("Lucida Bright", Font.PLAIN, 14));
		// The axis ranges start at the given bounds; resettime restores the domain range and
		// animationstep may only widen it.
		chart.getXYPlot().getDomainAxis().setRange(xMin, xMax);
	    chart.getXYPlot().getRangeAxis().setRange(yMin, yMax);
	    chart.getXYPlot().getRangeAxis().setTickLabelFont(yLabelsFont);
		chart.getXYPlot().getRangeAxis().setLabelFont(new Font("Lucida Bright", Font.PLAIN, 14));
		chart.getXYPlot().getRenderer().setSeriesPaint(0, Color.YELLOW);
		chart.getXYPlot().getRenderer().setSeriesItemLabelsVisible(0, true);
		
		((XYAreaRenderer)chart.getXYPlot().getRenderer()).setOutline(true);
		((XYAreaRenderer)chart.getXYPlot().getRenderer()).setOutlinePaint(Color.BLACK);
		((XYAreaRenderer)chart.getXYPlot().getRenderer()).setOutlineStroke(new BasicStroke(4f));
	}
	
	
	public double getTimeIncrementPerAnimationStep()
	{
		return _timeIncrementPerAnimationStep;
	}



	public void setTimeIncrementPerAnimationStep(double timeIncrementPerAnimationStep)
	{
		this._timeIncrementPerAnimationStep=timeIncrementPerAnimationStep;
	}



	public BranchData getBranch()
	{
		return _branch;
	}

	public double getcurrenttime()
	{
		return currenttime;
	}
	
	/**
	 * Clears the points and counters, so the next animationstep starts again at time zero with a
	 * zero sum; the integration status is left unchanged.
	 */
	public void resettime()
	{
		synchronized(seriesMutex)
		{
			xyseries.clear();
			currenttime=0;
			currentoutput=0;
			currentsum=0;
			xyseries.fireSeriesChanged();
			chart.setTitle("Power Consumed Over Time");
			chart.getXYPlot().getDomainAxis().setRange(this.xMin, this.xMax);
		}
		
	}



	/**
	 * Returns true only when a sample was added. It returns false when stopped, or when time had
	 * already reached xMax, in which case it also stops integration.
	 */
	public synchronized boolean animationstep()
	{

		synchronized(seriesMutex)
		{
			if(getIntegrationStatus()==RUNNING)
			{
				if(currenttime>=this.xMax)
				{
					stopIntegration();
					
					return false;
				}
				double outputstep = getBranch().getDCMWFlow();
				double timestep=getTimeIncrementPerAnimationStep();
				currentoutput = outputstep;
				// Two points per step, at the start and end times with the same output, draw the
				// flow as a level step instead of a slope between samples.
				xyseries.add(currenttime, currentoutput);
				currenttime += timestep;
				
				double timediff=0;
				// Example: with xMax 24 and step 5, time 20 becomes 25, so timediff is 1, time is
				// clamped to 24 and only 4 hours of flow are added to the sum; the next call then
				// stops integration.
				if(currenttime>=this.xMax)
				{
					timediff=currenttime-this.xMax;
					currenttime-=timediff;//prevent time from exceeding xMax
				}
				
				currentsum += (timestep-timediff) * outputstep; // timediff compensates for last final animation step
				xyseries.add(currenttime, currentoutput);
				if(chart.getXYPlot().getDomainAxis().getRange().getUpperBound() < currenttime)
				{
					chart.getXYPlot().getDomainAxis().setRange(0, currenttime);
				}
				
				return true;
			}
		else
			return false;
		}
		
	}

	public int getWidth()
	{
		return _width;
	}

	public int getHeight()
	{
		return _height;
	}

	int _width;
	int _height;

	XYCumulativeEnergyPlotListener plotListener;
	public boolean render(Graphics2D g2d)
	{
		synchronized(seriesMutex)
		{
			AffineTransform currentXForm = g2d.getTransform();
			
			g2d.translate(getULCorner().getX(), getULCorner().getY());

			// The chart fills the area inset 20 pixels left and right and 5 pixels top and bottom,
			// and a black frame is drawn 3 pixels inside the bounds, both relative to the
			// upper-left corner.
			chart.draw(g2d, new Rectangle2D.Double(20,5,getWidth()-40,getHeight()-10));
			
			g2d.setColor(Color.BLACK);
			g2d.drawRect(3, 3, getWidth()-6, getHeight()-6);

			// Restoring the caller's transform keeps the translation from shifting whatever is
			// drawn next.
			g2d.setTransform(currentXForm);
		}
		return true;
	}

}
