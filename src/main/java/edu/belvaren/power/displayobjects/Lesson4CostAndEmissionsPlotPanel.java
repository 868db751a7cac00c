/*
 * Plots the total cost and total emissions of a power system against simulated time of day, as two
 * stacked area charts that share one 24-hour date axis. Each total is the sum over the
 * cost-and-emissions providers found among the system's generators and loads, plus the
 * transmission and distribution costs. A caller drives the animation by calling updatePlot
 * repeatedly. While integration is on, each call advances the shared calendar and appends one
 * point per series. resetTime clears both series and rewinds the calendar, and the frame can print
 * its chart panel.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.CostAndEmissionsProvider;
import edu.belvaren.power.dataobjects.GeneratorData;
import edu.belvaren.power.dataobjects.LoadData;
import edu.belvaren.power.dataobjects.PowerSystem;
import edu.belvaren.power.dataobjects.TransmissionAndDistributionCosts;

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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.text.NumberFormatter;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * The frame is its own time, cost and emissions provider, so other code can read the simulated
 * clock and the current totals from the same object that draws them.
 */
public class Lesson4CostAndEmissionsPlotPanel extends JFrame implements Printable,
        Lesson4TimeProvider, TotalCostProvider, TotalEmissionsProvider {

    Lesson4CostAndEmissionsPlotPanel myself;
    ChartPanel chartPanel_grandeTaille;
    JFreeChart chart;
    /**
     * Live simulated clock, returned by reference from getCurrentCalendar, so any caller that
     * changes it also moves the plot's time.
     */
    Calendar currentCalendar;
    /**
     * Bounds of the plotted window, exactly 24 hours apart; maxDate is also the stopping point
     * that updatePlot checks against.
     */
    Date minDate, maxDate;
    volatile Boolean integrate; // volatile because updatePlot reads it without the lock
    final Object integrateLock = new Object(); // integrate itself is replaced on each assignment, so it can't be the lock
    int _timeoutInMilliseconds;
    PowerSystem _psystem;
    TransmissionAndDistributionCosts tdcosts;
    int _minuteIncrementPerAnimationStep;
    /**
     * Cached sums that setupOutputSteps rebuilds from scratch, read by updateTitle and the total
     * getters.
     */
    double outputCostStep;
    double outputEmissionStep;
    JPanel controlPanel;

    /**
     * Unboxes integrate, so it relies on the constructor having set it before any call.
     */
    public boolean getIntegrating() {
        synchronized (integrateLock) {
            return integrate;
        }
    }

    public JPanel getControlPanel() {
        return controlPanel;
    }
    private static final String TITLE = "Dynamic XY Series Demo";
    TimeSeries totalCostSeries;
    TimeSeries totalEmissionSeries;
    XYPlot costPlot;

    /**
     * Resets both sums to zero before adding, so repeated calls never accumulate; with two
     * providers reporting costs 100 and 50, outputCostStep becomes 150.
     */
    private void setupOutputSteps() {
        outputCostStep = 0;
        outputEmissionStep = 0;
        ArrayList<CostAndEmissionsProvider> costProviders = getAllCostProvidersFromPowerSystem();
        for (int i = 0; i < costProviders.size(); i++) {
            // Every provider is queried with the same argument, 1, for both cost and emissions.
            outputCostStep += costProviders.get(i).getCost(1);
            outputEmissionStep += costProviders.get(i).getEmissions(1);
        }
    }

    /**
     * Builds new formatters on each call, so the title always shows the latest sums, e.g. 1234.6
     * shown as "$1,235".
     */
    private void updateTitle() {
        DecimalFormat costFormat = new DecimalFormat("$#,##0");
        NumberFormatter costFormatter = new NumberFormatter(costFormat);
        DecimalFormat emissionsFormat = new DecimalFormat("#,##0");
        NumberFormatter emissionsFormatter = new NumberFormatter(emissionsFormat);
        try {

            chart.setTitle(
                    "Total cost per hour: " + costFormatter.valueToString(outputCostStep) + System.getProperty("line.separator") +
                    "Total emissions per hour: " + emissionsFormatter.valueToString(outputEmissionStep) + " metric tons of CO2");
        } catch (ParseException pe) {
            System.err.println(pe.toString());
        }
    }

    /**
     * Runs the system's solve before summing the providers, so the title and later points use the
     * state that solve leaves; the series are then emptied and the clock rewound.
     */
    public void resetTime() {
        _psystem.solve();
        setupOutputSteps();
        updateTitle();
        totalCostSeries.clear();
        totalEmissionSeries.clear();
        chart.fireChartChanged();
        // Rewinds to minDate, so the next integrating updatePlot call plots the first increment
        // past the start.
        currentCalendar.setTime(minDate);
    }

    public void startIntegration() {
        synchronized (integrateLock) {
            integrate = true;
        }
    }

    public void stopIntegration() {
        synchronized (integrateLock) {
            integrate = false;
        }
    }

    public int getMinuteIncrementPerAnimationStep() {
        return _minuteIncrementPerAnimationStep;
    }

    public PowerSystem getPowerSystem() {
        return _psystem;
    }

    public Calendar getCurrentCalendar() {
        return currentCalendar;
    }

    /**
     * Collects generators first, then loads, keeping only those that implement
     * CostAndEmissionsProvider; others add nothing to the totals.
     */
    private ArrayList<CostAndEmissionsProvider> getAllCostProvidersFromPowerSystem() {
        ArrayList<GeneratorData> allGenData = _psystem.getGenerators();
        ArrayList<CostAndEmissionsProvider> retdata = new ArrayList<CostAndEmissionsProvider>();
        for (int i = 0; i < allGenData.size(); i++) {
            if (allGenData.get(i) instanceof CostAndEmissionsProvider) {
                retdata.add((CostAndEmissionsProvider) allGenData.get(i));
            }
        }
        ArrayList<LoadData> allLoadData = _psystem.getLoads();
        for (int i = 0; i < allLoadData.size(); i++) {
            if (allLoadData.get(i) instanceof CostAndEmissionsProvider) {
                retdata.add((CostAndEmissionsProvider) allLoadData.get(i));
            }
        }
        // The transmission and distribution costs are appended unconditionally, so they count once
        // in every total.
        retdata.add(tdcosts);
        return retdata;
    }

    /**
     * Constructs the cost and emissions plot frame.
     *
     * @param title the frame title.
     */
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public Lesson4CostAndEmissionsPlotPanel(String title,
            PowerSystem psystem,
            TransmissionAndDistributionCosts tdcosts, int timeoutInMilliseconds,
            int minuteIncrementPerAnimationStep,
            double deltaXPerTimeout, double ymin, double ymax) {
        super(title);
        this.tdcosts = tdcosts;
        myself = this;
        _minuteIncrementPerAnimationStep = minuteIncrementPerAnimationStep;
        _psystem = psystem;
        _timeoutInMilliseconds = timeoutInMilliseconds;

        currentCalendar = new GregorianCalendar(2006, 12, 10, 0, 0);
        minDate = currentCalendar.getTime();
        // Advancing by 24 hours before reading maxDate makes the axis span exactly one day.
        currentCalendar.add(GregorianCalendar.HOUR, 24);
        maxDate = currentCalendar.getTime();

        // A fresh calendar, because the first one was moved to maxDate above; resetTime sets it to
        // minDate again anyway.
        currentCalendar = new GregorianCalendar(2006, 12, 10, 0, 0);
        totalCostSeries = new TimeSeries("Total Cost", Minute.class);
        TimeSeriesCollection totalCostDataset = new TimeSeriesCollection();
        totalCostDataset.addSeries(totalCostSeries);

        totalEmissionSeries = new TimeSeries("Total Emissions", Minute.class);
        TimeSeriesCollection totalEmissionDataset = new TimeSeriesCollection();
        totalEmissionDataset.addSeries(totalEmissionSeries);



        // These endpoint values exist only until resetTime clears both series near the end of the
        // constructor.
        totalCostSeries.add(new Minute(minDate), 10.);
        totalCostSeries.add(new Minute(maxDate), 20.);
        totalEmissionSeries.add(new Minute(minDate), 100.);
        totalEmissionSeries.add(new Minute(maxDate), 200.);

        DateAxis xaxis = new DateAxis("Time of day");
        xaxis.setMaximumDate(maxDate);
        xaxis.setMinimumDate(minDate);
        // Ticks every two hours, labelled with the hour and an AM/PM marker.
        DateTickUnit dateTickUnit = new DateTickUnit(DateTickUnit.HOUR, 2, new SimpleDateFormat("ha"));
        xaxis.setTickUnit(dateTickUnit);

        // Both subplots take the same xaxis object, so they always show the same time range.
        costPlot = new XYPlot(totalCostDataset, xaxis, new NumberAxis("Cost ($/hr)"), new XYAreaRenderer());
        costPlot.getRangeAxis().setLabelFont(new Font("Lucida Bright", Font.PLAIN, 11));
        costPlot.getRenderer().setSeriesPaint(0, Color.GREEN);
        costPlot.getRenderer().setSeriesItemLabelsVisible(0, true);
        ((XYAreaRenderer) costPlot.getRenderer()).setOutline(true);
        ((XYAreaRenderer) costPlot.getRenderer()).setOutlinePaint(Color.BLACK);
        ((XYAreaRenderer) costPlot.getRenderer()).setOutlineStroke(new BasicStroke(4.0f));

        XYPlot emissionsPlot = new XYPlot(totalEmissionDataset, xaxis, new NumberAxis("Emissions (tons/hr)"), new XYAreaRenderer());
        emissionsPlot.getRangeAxis().setLabelFont(new Font("Lucida Bright", Font.PLAIN, 11));
        emissionsPlot.getRenderer().setSeriesPaint(0, Color.GRAY);
        emissionsPlot.getRenderer().setSeriesItemLabelsVisible(0, true);
        ((XYAreaRenderer) emissionsPlot.getRenderer()).setOutline(true);
        ((XYAreaRenderer) emissionsPlot.getRenderer()).setOutlinePaint(Color.BLACK);
        ((XYAreaRenderer) emissionsPlot.getRenderer()).setOutlineStroke(new BasicStroke(4.0f));

        // Stacks the cost and emissions plots vertically over the shared domain axis.
        final CombinedDomainXYPlot chartXYPlot = new CombinedDomainXYPlot(xaxis);
        chartXYPlot.add(costPlot);
        chartXYPlot.add(emissionsPlot);
        Font chartFont = new Font("SansSerif", Font.BOLD, 18);
        chart = new JFreeChart("Time series chart", chartFont, chartXYPlot, true);

        // resetTime overwrites this text via updateTitle before the frame is shown.
        chart.setTitle("Total power demand: 0.00 MW");
        chart.setBackgroundPaint(Color.WHITE);
        // This later call wins, so the cost area is drawn yellow, not green.
        costPlot.getRenderer().setSeriesPaint(0, Color.YELLOW);
        costPlot.getRenderer().setSeriesItemLabelsVisible(0, true);
        ((XYAreaRenderer) costPlot.getRenderer()).setOutline(true);
        ((XYAreaRenderer) costPlot.getRenderer()).setOutlinePaint(Color.BLACK);
        ((XYAreaRenderer) costPlot.getRenderer()).setOutlineStroke(new BasicStroke(4.0f));



        chartPanel_grandeTaille = new ChartPanel(chart);
        // Zooming is turned off, so the fixed 24-hour window stays in place.
        chartPanel_grandeTaille.setMouseZoomable(false);
        Dimension grandeTaille = new Dimension(800, 600);
        chartPanel_grandeTaille.setMaximumSize(grandeTaille);
        chartPanel_grandeTaille.setPreferredSize(grandeTaille);
        chartPanel_grandeTaille.setMinimumSize(grandeTaille);

        getContentPane().add(chartPanel_grandeTaille, BorderLayout.CENTER);
        JButton printButton = new JButton("Print Plot");
        printButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                PrinterJob printJob = PrinterJob.getPrinterJob();
                // The anonymous listener uses myself because this would refer to the listener, not
                // the frame.
                printJob.setPrintable(myself);
                if (printJob.printDialog()) {
                    try {
                        printJob.print();
                    } catch (PrinterException pe) {
                        System.out.println("Error printing: " + pe);
                    }
                }
            }
        });

        controlPanel = new JPanel();
        controlPanel.setLayout(new BorderLayout());
        controlPanel.add(printButton, BorderLayout.PAGE_END);
        getContentPane().add(controlPanel, BorderLayout.PAGE_END);



        // Must be non-null before getIntegrating or updatePlot run, since they unbox it.
        integrate = false;

        // Must run after chart, series and calendar exist, since resetTime uses all three.
        resetTime();

        setSize(grandeTaille);
        // pack sizes the frame from the chart panel's preferred 800 by 600 size.
        pack();
        setVisible(true);
    }

    /**
     * Recomputes the totals on every call, even when not integrating, so the title tracks changes
     * in the system between steps.
     */
    public void updatePlot() {
        setupOutputSteps();
        if (integrate) {
            getCurrentCalendar().add(GregorianCalendar.MINUTE, getMinuteIncrementPerAnimationStep());
            // Only an exact match with maxDate ends the run; with a 15-minute increment, 1440 / 15
            // = 96 steps reach it, and that last step adds no point.
            if (currentCalendar.getTime().equals(maxDate)) {
                stopIntegration();
            } else {
                // addOrUpdate replaces any point already at this minute, rather than adding a
                // duplicate.
                totalCostSeries.addOrUpdate(new Minute(getCurrentCalendar().getTime()), outputCostStep);
                totalEmissionSeries.addOrUpdate(new Minute(getCurrentCalendar().getTime()), outputEmissionStep);
            }
        }
        updateTitle();
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws
            PrinterException {
        // Delegates to the chart panel, so only the chart is printed, not the button panel.
        return chartPanel_grandeTaille.print(graphics, pageFormat, pageIndex);

    }

    /**
     * Each getter refreshes the cached sums first, so it never returns a stale total.
     */
    public double getTotalCost() {
        setupOutputSteps();
        return outputCostStep;
    }

    public double getTotalEmissions() {
        setupOutputSteps();
        return outputEmissionStep;
    }
}
