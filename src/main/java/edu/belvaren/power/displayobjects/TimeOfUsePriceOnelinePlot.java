package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.SimulationClock;
import edu.belvaren.power.dataobjects.TimeOfUsePriceProvider;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.text.NumberFormatter;

/**
 * TimeOfUsePriceOnelinePlot, constructed based on a provided TimeOfUsePriceProvider,
 * plots an XY Plot with time of day on the X axis and cost on the Y axis, drawing
 * the rate as a step line over one day.
 * 
 */
public class TimeOfUsePriceOnelinePlot implements Renderable {

	private TimeOfUsePriceProvider tProvider;
	private double x, y;
	private double height;
	private double width;
	SimpleDateFormat sdformat = new SimpleDateFormat("d:H:m"); // Format for dates
	SimulationClock simClock;
	double minCost, maxCost;
	int initialDayOfYear=0;
	private BasicTextLabel xaxisDayLabel;
	private ArrayList<BasicTextLabel> xaxislabels, yaxislabels;
	private ArrayList<Line2D.Double> xticks, yticks;
	private double yaxisWidth, yaxisTitleWidth, yaxisTextWidth, xaxisHeight;

	ArrayList<SimpleLineDisplayWithDistanceInfo> costLines; // line segments making up the cost step plot

	/**
	 * Constructor -- pass in the TimeOfUsePriceProvider, the x and y location to
	 * place your plot, along with the width and height, and the simulation clock.
	 *
	 * @param tProvider the time-of-use model described by a provider
	 * @param x the x location of the plot
	 * @param y the y location of the plot
	 * @param width the width
	 * @param height the height
	 * @param simClock the clock whose current time is marked on the plot
	 */
	public TimeOfUsePriceOnelinePlot(TimeOfUsePriceProvider tProvider, double x, double y, double width, double height, SimulationClock simClock)
	{
		this.x=x;
		this.y=y;
		this.width = width;
		this.height = height;
		this.tProvider=tProvider;
		this.simClock=simClock;
        // Day 1 shown in render is the day of year on which this plot was built.
        initialDayOfYear = simClock.getCurrentCalendar().get(Calendar.DAY_OF_YEAR);

		try {
			createPlotPoints(tProvider.getNumOfBreakpoints() <= 6);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set the price provider and rebuild the plot.
	 *
	 * @param tProvider the new price provider
	 */
	public void setTimeOfUsePriceProvider(TimeOfUsePriceProvider tProvider)
	{
		this.tProvider = tProvider;
		try {
			// With more than six breakpoints, labelling every change time would crowd the axis, so
			// evenly spaced ticks are used instead.
			if (tProvider.getNumOfBreakpoints() > 6)
			{
				createPlotPoints(false);
			} else {
				createPlotPoints(true);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void createPlotPoints(boolean useCostChangeTimesForXTicks) throws ParseException {
		// Here is where we hop through a day and look for price changes, plotting them on a map
		// to be connected with lines later
		SimulationClock simClock = new SimulationClock(sdformat.parse("1:00:00"), 1, true);
		maxCost = Double.NEGATIVE_INFINITY;
		// The minimum starts at 0 rather than at the first rate, so the y axis always includes
		// zero and only extends below it when some rate, the one at midnight included, is negative.
		minCost = 0;
		Calendar cal = simClock.getCurrentCalendar(); // midnight, day 1
		double initialCost = this.tProvider.getCurrentRateInDollarsPerKilowattHour(simClock); // get the starting cost
		maxCost = initialCost;
		minCost = Math.min(minCost, initialCost);
		double previousCost = initialCost;
		TreeMap<Integer, Double> costBreakpoints = new TreeMap<Integer, Double>(); // breakpoints from the cost provider we'll add to keep track of how we'll plot this information in x/y.  These should be entered sorted by minuteOfDay.
		costBreakpoints.put(0, initialCost); // t = 0
		// Scans until the calendar reaches day 2. Breakpoints are recorded only at the times this
		// clock lands on, keyed by minute of day.
		while (cal.get(Calendar.DAY_OF_MONTH) < 2)
		{
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			int minuteOfDay = hour * 60 + minute;

			double currentCost = this.tProvider.getCurrentRateInDollarsPerKilowattHour(simClock);
			if (currentCost != previousCost) {
				costBreakpoints.put(minuteOfDay, currentCost); // add a breakpoint at this time
				if (currentCost > maxCost) {
					maxCost = currentCost; // update the highest Y value
				}
				if (currentCost < minCost) {
					minCost = currentCost; // update the smallest Y value, if it's negative or lower than 0
				}
				previousCost = currentCost; // keep track of the previous cost so we can find places it changed
			}

			simClock.animationstep(); // progress simClock
			cal = simClock.getCurrentCalendar(); // get the current date/time from the clock
		}
		// Closing entry at minute 1440 so the last step runs to the end of the day. It uses the
		// rate read once the clock has reached day 2.
		costBreakpoints.put(24 * 60, this.tProvider.getCurrentRateInDollarsPerKilowattHour(simClock)); // add a final breakpoint at the end

		yaxislabels = new ArrayList<BasicTextLabel>(); // holds y axis labels
		yticks = new ArrayList<Line2D.Double>(); // holds y tick lines
		xaxislabels = new ArrayList<BasicTextLabel>(); // holds x axis labels
		xticks = new ArrayList<Line2D.Double>(); // holds x tick lines

		// Figure out how big certain things are going to be
		int yaxisLabelFontSize = 12;
		int yaxisTitleFontSize = 12;
		int xaxisLabelFontSize = 12;
		NumberFormatter nf = null;

		int numYTicks;
		double sampleTick;
		// Exactly two entries (0 and 1440) means the rate never changed during the day.
		if (costBreakpoints.size() == 2) { // we can devote more space for y-axis distinction
			numYTicks = 2;
			nf = new NumberFormatter(new DecimalFormat("0.0"));
			sampleTick = Math.round(maxCost / 100) + 0.1;
		} else {
			numYTicks = 4;
			nf = new NumberFormatter(new DecimalFormat("0"));
			sampleTick = Math.round(maxCost / 100);
		}
		if (minCost < 0)
			sampleTick *= -1; // this reflects minCost setting (negative if the lowest there is negative)
		int numXTicks = 6;

		double yaxisTickWidth = 0.02 * width;
		double xaxisTickHeight = 0.1 * height;

		// Calculate size of the yaxis labels, and width of the yaxis title
		BasicTextLabel newLabel = new BasicTextLabel(new Point2D.Double(0, 0.1 * height), yaxisLabelFontSize, new Color(0, 0, 0x7F), 0, nf.valueToString(tProvider.getMaxRateInDollarsPerKilowattHour() * 100), DataLabel.DataLabelHorizontalAlignment.RIGHT, DataLabel.DataLabelVerticalAlignment.CENTER);
		// Figure out how much space it uses (yaxis area is based on size of the costs (leftLabel))
		BufferedImage off_Image = new BufferedImage(100, 50, BufferedImage.TYPE_INT_ARGB);
		// The label is rendered into a throwaway image only to obtain its size. The image
		// dimensions don't limit the measurement.
		newLabel.render((Graphics2D) off_Image.getGraphics());
		yaxisTextWidth = newLabel.getWidth();
		double yaxisTextHeight = newLabel.getHeight();

		// Repeat the above for the yaxis title
		newLabel = new BasicTextLabel(new Point2D.Double(0, 0.1 * height), yaxisTitleFontSize, new Color(0, 0, 0x7F), 0, "Cost in ¢/kWh", DataLabel.DataLabelHorizontalAlignment.RIGHT, DataLabel.DataLabelVerticalAlignment.CENTER);
		newLabel.render((Graphics2D) off_Image.getGraphics());
		// The title is drawn rotated by -PI/2, so its rendered height is the horizontal space it
		// takes and its width is the vertical space.
		yaxisTitleWidth = newLabel.getHeight();
		double yaxisTitleHeight = newLabel.getWidth();

		// Total width of yaxis = 1.5 x label width + 1.5 x title height (for padding) + half of tick mark width (so its centered)
		yaxisWidth = (yaxisTextWidth * 1.5) + (yaxisTitleWidth * 1.5) + (yaxisTickWidth / 2);

		// Measure a tick label to size the xaxis area
		newLabel = new BasicTextLabel(new Point2D.Double(0, 0.1 * height), yaxisLabelFontSize, new Color(0, 0, 0x7F), 0, nf.valueToString(maxCost * 100), DataLabel.DataLabelHorizontalAlignment.RIGHT, DataLabel.DataLabelVerticalAlignment.CENTER);
		newLabel.render((Graphics2D) off_Image.getGraphics());
		double xaxisTickLabelHeight = newLabel.getHeight();
		// Room for half a tick, the tick labels and the day/price caption below them.
		xaxisHeight = (xaxisTickHeight / 2) + (3.25 * xaxisTickLabelHeight);

		// Shrink the yaxis title font size until it fits the height of the plot
		while (yaxisTitleHeight > height - xaxisHeight) {
			yaxisTitleFontSize--;
			newLabel = new BasicTextLabel(new Point2D.Double(0, 0.1 * height), yaxisTitleFontSize, new Color(0, 0, 0x7F), 0, "Cost in ¢/kWh", DataLabel.DataLabelHorizontalAlignment.RIGHT, DataLabel.DataLabelVerticalAlignment.CENTER);
			newLabel.render((Graphics2D) off_Image.getGraphics());
			yaxisTitleWidth = newLabel.getHeight();
			yaxisTitleHeight = newLabel.getWidth();
		}

		// Go through the y ticks to show
		// For negative cost times:
		if (minCost < 0) {
			double costTickGap = (maxCost - minCost) / (numYTicks); // get space between ticks, as measured in cost
			// We have to justify our zero against a tick, too
			double ycoordOfZeroTick = getCoordinates(0, 0, minCost, maxCost, width, (height - xaxisHeight) * scaleOfHeightForNegativeCost, 0).getY();
			double ycoordTickGap = getCoordinates(0, 0, minCost, maxCost, width, (height - xaxisHeight) * scaleOfHeightForNegativeCost, 0).distance(getCoordinates(0, costTickGap, minCost, maxCost, width, (height - xaxisHeight) * scaleOfHeightForNegativeCost, 0));
			// Number of whole tick gaps that fit between the zero row and the bottom of the scaled
			// plot.
			double ticksFitBelowZero = Math.floor((((height - xaxisHeight) * scaleOfHeightForNegativeCost) - ycoordOfZeroTick) / ycoordTickGap);
			// Start with the lowest tick that's still on the plot
			double tickYCoord = ycoordOfZeroTick + ticksFitBelowZero * ycoordTickGap; // (tickYCoord keeps track of current position)
			System.out.println("0 = " + getYValFromCoordinate(ycoordOfZeroTick, minCost, maxCost, (height - xaxisHeight) * scaleOfHeightForNegativeCost));
			// Determine the alignment of the first label we plan to draw
			DataLabel.DataLabelVerticalAlignment labelAlignment;
			// A label centred on the lowest tick would hang below the plot, so it is aligned by
			// its bottom instead.
			if (tickYCoord + (yaxisTextHeight / 2) > (height - xaxisHeight) * scaleOfHeightForNegativeCost) {
				labelAlignment = DataLabel.DataLabelVerticalAlignment.BOTTOM; // keep the bottom label from being cut off
			} else {
				labelAlignment = DataLabel.DataLabelVerticalAlignment.CENTER;
			}
			// Loop until we're near the top of the plot
			while (tickYCoord > 0.05 * (height - xaxisHeight)) // stop 5% below the top so there's room for the top tick
			{
				double yval = 100.0 * getYValFromCoordinate(tickYCoord, minCost, maxCost, (height - xaxisHeight) * scaleOfHeightForNegativeCost); // cost in cents
				double tickXTo = yaxisWidth + (yaxisTickWidth / 2);
				// Check if this tick is near zero
				if (Math.abs(yval) <= 0.1) {
					yval = 1.0E-10;
					tickXTo = width; // draw the zero tick across the whole plot
				}
				// Add a label for this point
				yaxislabels.add(new BasicTextLabel(new Point2D.Double(yaxisWidth - (yaxisTickWidth / 2) - (yaxisTextWidth * 0.5), tickYCoord), yaxisLabelFontSize, costPlotColor, 0, nf.valueToString(yval), DataLabel.DataLabelHorizontalAlignment.RIGHT, labelAlignment));
				// Now the tick
				yticks.add(new Line2D.Double(new Point2D.Double(yaxisWidth - (yaxisTickWidth / 2), tickYCoord), new Point2D.Double(tickXTo, tickYCoord)));
				labelAlignment = DataLabel.DataLabelVerticalAlignment.CENTER; // "forget" about doing BOTTOM alignment on top label
				// Proceed to the next label space
				tickYCoord -= ycoordTickGap;
			}
		}
		else // for non-negative cost times, space the y ticks along the cost line (according to domain of costs)
		{
			for (int tickIdx = 0; tickIdx < numYTicks; tickIdx++) {
				// Runs from 0 to 1 in numYTicks - 1 steps. For 4 ticks: 0, 1/3, 2/3, 1. With min 0
				// and max 0.12 the labels are 0, 4, 8 and 12 cents.
				double scaleY = (tickIdx) / ((double) numYTicks - 1); // 0 = start of axis
				// We have some buffer at the top for writing the y-axis
				double tickHeight = (height - xaxisHeight) * (1.0 - 0.9 * scaleY);
				DataLabel.DataLabelVerticalAlignment labelAlignment;
				if (tickIdx == 0) {
					labelAlignment = DataLabel.DataLabelVerticalAlignment.BOTTOM;
				} else {
					labelAlignment = DataLabel.DataLabelVerticalAlignment.CENTER;
				}
				double tickXTo = yaxisWidth + (yaxisTickWidth / 2);
				double valueToConvertToString = (minCost * 100) + ((maxCost - minCost) * 100 * scaleY);
				// Check if this tick is near zero
				if (valueToConvertToString > -0.1 & valueToConvertToString < 0.1) {
					valueToConvertToString = Double.MIN_VALUE; // set to something very small
				}
				yaxislabels.add(new BasicTextLabel(new Point2D.Double(yaxisWidth - (yaxisTickWidth / 2) - (yaxisTextWidth * 0.5), tickHeight), yaxisLabelFontSize, costPlotColor, 0, nf.valueToString(valueToConvertToString), DataLabel.DataLabelHorizontalAlignment.RIGHT, labelAlignment));
				// Now the tick
				yticks.add(new Line2D.Double(new Point2D.Double(yaxisWidth - (yaxisTickWidth / 2), tickHeight), new Point2D.Double(tickXTo, tickHeight)));
			}
		}

		// Add a label to the yaxis indicating what it measures
		yaxislabels.add(new BasicTextLabel(new Point2D.Double(0.1 * yaxisTitleWidth, 0.5 * (height - xaxisHeight)), yaxisTitleFontSize, costPlotColor, -Math.PI / 2, "Cost in ¢/kWh", DataLabel.DataLabelHorizontalAlignment.CENTER, DataLabel.DataLabelVerticalAlignment.TOP));

		// Add x-axis tick marks and labels (time of day)
		xticks = new ArrayList<Line2D.Double>();
		SimpleDateFormat xtickLabelFormat = new SimpleDateFormat("ha"); // hour followed by AM/PM marker
		GregorianCalendar xTickCalendar = null;
		if (useCostChangeTimesForXTicks) {
			Set<Integer> costBreakPointMinutes = costBreakpoints.keySet();
			Iterator<Integer> costBreakPointMinuteIterator = costBreakPointMinutes.iterator();
			while (costBreakPointMinuteIterator.hasNext()) {
				int costBreakPointMinute = costBreakPointMinuteIterator.next();
				// Ticks sit at the breakpoint rounded to the nearest hour, not its exact minute.
				// Minute 450 (7:30) becomes hour 8. Minute 1440 gives hour 24, which the lenient
				// calendar rolls over to midnight, so the label reads "12AM".
				int costBreakPointHour = (int) Math.round(((double) costBreakPointMinute) / 60);
				double scaleMaxTime = ((double) costBreakPointHour) / 24;
				double tickXLocation = ((width - yaxisWidth) * scaleMaxTime) + yaxisWidth;
				// Year, month and day are placeholders; the "ha" format reads only the hour.
				xTickCalendar = new GregorianCalendar(0, 0, 0, costBreakPointHour, 0); // only the hour matters for the label
				DataLabel.DataLabelHorizontalAlignment tickLabelAlignment = null;
				if (costBreakPointMinuteIterator.hasNext()) {
					tickLabelAlignment = DataLabel.DataLabelHorizontalAlignment.CENTER;
				}
				else {
					tickLabelAlignment = DataLabel.DataLabelHorizontalAlignment.RIGHT; // don't allow the last tick's label to go off the end of the plot
				}
				xaxislabels.add(new BasicTextLabel(new Point2D.Double(tickXLocation, height - xaxisHeight + (0.75 * xaxisTickLabelHeight)), xaxisLabelFontSize, Color.BLACK, 0, xtickLabelFormat.format(xTickCalendar.getTime()), tickLabelAlignment, DataLabel.DataLabelVerticalAlignment.TOP));
				// Now a line to signify the tick
				xticks.add(new Line2D.Double(new Point2D.Double(tickXLocation, (height - xaxisHeight) - (xaxisTickHeight / 2)), new Point2D.Double(tickXLocation, (height - xaxisHeight) + (xaxisTickHeight / 2))));
			}
		} else {
			for (int tickIdx = 0; tickIdx < numXTicks; tickIdx++) {
				// Six ticks give 0, 0.2 … 1 of the day, which is hours 0, 5, 10, 14, 19 and 24
				// after rounding (4.8 becomes 5).
				double scaleMaxTime = ((double) tickIdx) / ((double) numXTicks - 1); // 0 = start of axis, 1 = end of day
				double tickXLocation = ((width - yaxisWidth) * scaleMaxTime) + yaxisWidth;
				int tickHour = (int) Math.round(scaleMaxTime * 24);
				xTickCalendar = new GregorianCalendar(0, 0, 0, tickHour, 0); // only the hour matters for the label
				DataLabel.DataLabelHorizontalAlignment tickLabelAlignment = null;
				if (tickIdx < numXTicks - 1) {
					tickLabelAlignment = DataLabel.DataLabelHorizontalAlignment.CENTER;
				}
				else {
					tickLabelAlignment = DataLabel.DataLabelHorizontalAlignment.RIGHT; // don't allow the last tick's label to go off the end of the plot
				}
				xaxislabels.add(new BasicTextLabel(new Point2D.Double(tickXLocation, height - xaxisHeight + (0.75 * xaxisTickLabelHeight)), xaxisLabelFontSize, Color.BLACK, 0, xtickLabelFormat.format(xTickCalendar.getTime()), tickLabelAlignment, DataLabel.DataLabelVerticalAlignment.TOP));
				// Now a line to signify the tick
				xticks.add(new Line2D.Double(new Point2D.Double(tickXLocation, (height - xaxisHeight) - (xaxisTickHeight / 2)), new Point2D.Double(tickXLocation, (height - xaxisHeight) + (xaxisTickHeight / 2))));
			}
		}

		// Add xaxis day label.  Updates on render method to always show current day.
		xaxisDayLabel = new BasicTextLabel(new Point2D.Double(width / 10, height - (0.25 * xaxisTickLabelHeight)), xaxisLabelFontSize, Color.BLACK, 0, "Day 9", DataLabel.DataLabelHorizontalAlignment.LEFT, DataLabel.DataLabelVerticalAlignment.BOTTOM);

		// Build the cost line segments
		Set<Map.Entry<Integer, Double>> costSet = costBreakpoints.entrySet(); // (get the map entries...)
		// TreeMap keeps entries sorted by minute, so array neighbours are consecutive breakpoints
		// in time.
		Map.Entry<Integer, Double>[] entries = costSet.toArray(new Map.Entry[0]); // so we can look at the entries before, at, or after the one we're looking at now
		costLines = new ArrayList<SimpleLineDisplayWithDistanceInfo>();
		SimpleLineDisplayWithDistanceInfo prevLine = null;
		SimpleLineDisplayWithDistanceInfo addLine = null;
		double costLineThickness = 1;
		for (int entryIdx = 0; entryIdx < entries.length - 1; entryIdx++) // each pair of consecutive breakpoints
		{
			Map.Entry<Integer, Double> ent1 = entries[entryIdx], ent2 = entries[entryIdx + 1];
			Point2D.Double coordFrom = null, coordTo = null;
			if (minCost < 0) // scale y-axis to 90% for negative cost
			{
				coordFrom = getCoordinates(ent1.getKey(), ent1.getValue(), minCost, maxCost, width - yaxisWidth, (height - xaxisHeight) * scaleOfHeightForNegativeCost, yaxisWidth);
				// The horizontal segment ends at the next breakpoint's time but keeps this entry's
				// cost. The vertical jump is added separately below.
				coordTo = getCoordinates(ent2.getKey(), ent1.getValue(), minCost, maxCost, width - yaxisWidth, (height - xaxisHeight) * scaleOfHeightForNegativeCost, yaxisWidth); // second coord has cost1 because we draw an "L" between points, not a "/"
			}
			else
			{
				coordFrom = getCoordinates(ent1.getKey(), ent1.getValue(), minCost, maxCost, width - yaxisWidth, height - xaxisHeight, yaxisWidth);
				coordTo = getCoordinates(ent2.getKey(), ent1.getValue(), minCost, maxCost, width - yaxisWidth, height - xaxisHeight, yaxisWidth); // second coord has cost1 because we draw an "L" between points, not a "/"
			}
			if (entryIdx == 0) // initialize variable for accumulating length along plot
				addLine = new SimpleLineDisplayWithDistanceInfo(coordFrom, coordTo, costLineThickness, 0);
			else
				addLine = new SimpleLineDisplayWithDistanceInfo(coordFrom, coordTo, costLineThickness, prevLine.getEndDistance()); // continue from the previous end distance
			costLines.add(addLine); // add the line segment
			// Now add the vertical line segment needed to make the plot have "L"s instead of "/"s between them
			Point2D.Double coordNext;
			if (minCost < 0) // scale y-axis to 90% for negative cost
				coordNext = getCoordinates(ent2.getKey(), ent2.getValue(), minCost, maxCost, width - yaxisWidth, (height - xaxisHeight) * scaleOfHeightForNegativeCost, yaxisWidth);
			else
				coordNext = getCoordinates(ent2.getKey(), ent2.getValue(), minCost, maxCost, width - yaxisWidth, height - xaxisHeight, yaxisWidth);
			// The vertical riser starts at the end of the horizontal run and continues its
			// distance.
			addLine = new SimpleLineDisplayWithDistanceInfo(coordTo, coordNext, costLineThickness, addLine.getEndDistance());
			costLines.add(addLine); // draw "L"
			prevLine = addLine;
		}
	}

	private Point2D.Double getCoordinates(int minuteOfDay, double yValue, double minYValue, double maxYValue, double plotWidth, double plotHeight, double xOffset)
	{
		// Height scaled so that our drawn plot is on the lower 90% of the space we make available. (useful for negative cost)
		double yCoord = plotHeight * (1 - 0.9 * (yValue - minYValue) / (maxYValue - minYValue));
		return new Point2D.Double(xOffset + plotWidth * minuteOfDay / 1440.0, yCoord);
	}
	private double getYValFromCoordinate(double yCoord, double minYValue, double maxYValue, double plotHeight)
	{
		// Height scaled so that our drawn plot is on the lower 90% of the space we make available. (useful for negative cost)
		return -((yCoord / plotHeight) - 1) * (maxYValue - minYValue) / 0.9 + minYValue;
	}

	Color costPlotColor = Color.black;
	SimpleDateFormat sdFormatForXAxisLabel = new SimpleDateFormat("hh:mma");
	/**
	 * With negative costs the plot uses 90% of its height, and getCoordinates reserves a further
	 * 10%, so the data spans 81% of the area.
	 */
	double scaleOfHeightForNegativeCost = 0.9; // used to scale the height differently if negative cost is involved

	/**
	 * @see edu.belvaren.power.displayobjects.Renderable#render(java.awt.Graphics2D)
	 */
	@Override
	public boolean render(Graphics2D g2d) {
		// Generic stuff
		Stroke backupStroke = g2d.getStroke();
		Color backupColor = g2d.getColor();
		AffineTransform backupXForm = g2d.getTransform();
		// The (x, y) position is the plot's bottom-left corner, so drawing starts height above it.
		g2d.translate(x, y - height);
		Rectangle2D.Double bgRectEntire = new Rectangle2D.Double(0, 0, width, height);
		Rectangle2D.Double bgRectPlot = new Rectangle2D.Double(yaxisWidth, 0, width - yaxisWidth, height - xaxisHeight);
		    g2d.setColor(Color.WHITE);
		    g2d.fill(bgRectEntire);
		    g2d.setColor(Color.BLACK);
		    g2d.setStroke(new BasicStroke(1));
		    g2d.draw(bgRectEntire);

		// Shrink the drawing slightly about the center, then outline the plot area
		g2d.translate(width/2, height/2);
		g2d.scale((width - 10.0) / width, (height - 10.0) / height);
		g2d.translate(-width/2, -height/2);
		g2d.draw(bgRectPlot);

		// Draw the cost lines
		g2d.setColor(Color.BLACK);
		for (int i = 0; i < costLines.size(); i++)
			costLines.get(i).render(g2d);

		// Draw all tick marks
		for (int i = 0; i < yticks.size(); i++)
			g2d.draw(yticks.get(i));
		for (int i = 0; i < xticks.size(); i++)
			g2d.draw(xticks.get(i));

		// Draw all labels
	    g2d.setStroke(new BasicStroke(3, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
	    g2d.setColor(costPlotColor);
	    for (int i = 0; i < yaxislabels.size(); i++)
	    	yaxislabels.get(i).render(g2d);
	    for (int i = 0; i < xaxislabels.size(); i++)
	    	xaxislabels.get(i).render(g2d);

	    // Draw a point signifying the current time and cost
	    // We need the minute-of-day and current cost
	    int minuteOfTime = (simClock.getCurrentCalendar().get(Calendar.HOUR_OF_DAY) * 60) + simClock.getCurrentCalendar().get(Calendar.MINUTE);
	    int dayNumber = simClock.getCurrentCalendar().get(Calendar.DAY_OF_YEAR) - initialDayOfYear + 1;
	    double currentCost = this.tProvider.getCurrentRateInDollarsPerKilowattHour(simClock);
	    NumberFormatter nf = new NumberFormatter(new DecimalFormat("0.0#"));
	    try {
			// Rate converts to cents with up to two decimals: 0.125 $/kWh prints as "12.5".
			xaxisDayLabel.setCaption("Current Time: Day " + dayNumber + ", " + sdFormatForXAxisLabel.format(simClock.getCurrentCalendar().getTime()) + "  Current Price: " + nf.valueToString(currentCost*100) + "¢/kWh");
		} catch (ParseException e) {
			xaxisDayLabel.setCaption("Current Time: Day " + dayNumber + ", " + sdFormatForXAxisLabel.format(simClock.getCurrentCalendar().getTime()) + "  Current Price: ??? ¢/kWh");
			e.printStackTrace();
		}
		xaxisDayLabel.render(g2d);
	    Point2D.Double timeDotLocation;
	    // Must use the same height scale as the cost lines, or the dot would drift off the step
	    // line when costs go negative.
	    if (minCost < 0) // scaling height by 90% for negative cost, so place the point based on that same coordinate system
			timeDotLocation = getCoordinates(minuteOfTime, currentCost, minCost, maxCost, width - yaxisWidth, (height - xaxisHeight) * scaleOfHeightForNegativeCost, yaxisWidth);
		else // plain-old mapping of minuteOfTime to a position, and the currentCost onto the height of the plot
			timeDotLocation = getCoordinates(minuteOfTime, currentCost, minCost, maxCost, width - yaxisWidth, height - xaxisHeight, yaxisWidth);
	    double timeDotRadius = 4.0;
	    Ellipse2D.Double timeDot = new Ellipse2D.Double(timeDotLocation.getX() - timeDotRadius, timeDotLocation.getY() - timeDotRadius, 2.0 * timeDotRadius, 2.0 * timeDotRadius);
	    g2d.setColor(Color.RED);
	    g2d.fill(timeDot);
	    g2d.setColor(Color.BLACK);
	    g2d.draw(timeDot);

		// cleaning up
		g2d.setTransform(backupXForm);
		g2d.setStroke(backupStroke);
		g2d.setColor(backupColor);
		return true;
	}

}
