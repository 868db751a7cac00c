/*
 * Builds and shows a window holding a stacked area chart of two time series, with the bottom
 * series first and the top one stacked on it. A Print Plot button sits below the chart. The
 * constructor does all the setup and makes the frame visible. Printing goes through this class's
 * Printable implementation, which forwards to the ChartPanel. animationstep changes nothing and
 * returns false.
 */
package edu.belvaren.power.displayobjects;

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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StackedXYAreaRenderer2;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class StackedTimeSeriesPlot extends JFrame implements Printable, Animatable {
    /**
     * Holds the frame so the anonymous print listener can pass the outer object to setPrintable;
     * inside that listener, this would mean the listener itself.
     */
    StackedTimeSeriesPlot myself = this;
   ChartPanel chartPanel_grandeTaille;
   JFreeChart chart;
   Date minDate;
   Date maxDate;
   JPanel controlPanel;
   XYPlot timePlot;
   DateAxis xaxis;
   TimeSeries plotTimeSeriesBottom;
   TimeSeries plotTimeSeriesTop;
    public JPanel getControlPanel(){
        return controlPanel;
    }
    public StackedTimeSeriesPlot(String title, double ymin, double ymax, int xsize, int ysize, TimeSeries plotTimeSeriesBottom, TimeSeries plotTimeSeriesTop, String yaxisLabel) {
        super(title);

        // The order of addSeries sets the series indices: bottom is index 0 and top is index 1,
        // and the stacked renderer stacks in index order.
        TimeSeriesCollection totalDataSet = new TimeSeriesCollection();
        this.plotTimeSeriesBottom = plotTimeSeriesBottom;
        this.plotTimeSeriesTop = plotTimeSeriesTop;
        totalDataSet.addSeries(plotTimeSeriesBottom);
        totalDataSet.addSeries(plotTimeSeriesTop);

        xaxis = new DateAxis("Time of day");
        xaxis.setDateFormatOverride(new SimpleDateFormat("h:mm a"));

        NumberAxis yaxis = new NumberAxis( yaxisLabel );
        yaxis.setAutoRange(true);

        // The plot reads from this table dataset built over the collection, not from the
        // collection directly.
        TimeSeriesTableXYDataSet tset = new TimeSeriesTableXYDataSet();
        tset.setTimeSeriesCollection(totalDataSet);
        XYItemRenderer rendererc = new StackedXYAreaRenderer2();
        timePlot = new XYPlot(tset, xaxis, yaxis, rendererc);

        timePlot.getRangeAxis().setLabelFont(new Font("Lucida Bright", Font.PLAIN, 11));
        // Only series 0, the bottom series, gets a fixed color and visible item labels; the top
        // series keeps the renderer's default paint.
        timePlot.getRenderer().setSeriesPaint(0, Color.GREEN);
        timePlot.getRenderer().setSeriesItemLabelsVisible(0, true);
        Font chartFont = new Font("SansSerif", Font.BOLD, 18);
        // The title given here is replaced by setTitle on the next line; the final true asks for a
        // legend.
        chart = new JFreeChart("Time series chart", chartFont, timePlot, true);
        chart.setTitle(title);
        chart.setBackgroundPaint(Color.white);

        chartPanel_grandeTaille = new ChartPanel(chart);
        // Mouse-drag zooming is turned off, and the minimum, maximum and preferred sizes are all
        // xsize by ysize so layout keeps the chart at that size.
        chartPanel_grandeTaille.setMouseZoomable(false);
        Dimension grandeTaille = new Dimension(xsize,ysize);
        chartPanel_grandeTaille.setMaximumSize(grandeTaille);
        chartPanel_grandeTaille.setPreferredSize(grandeTaille);
        chartPanel_grandeTaille.setMinimumSize(grandeTaille);

        getContentPane().add(chartPanel_grandeTaille, BorderLayout.CENTER);

        JButton printButton = new JButton("Print Plot");
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrinterJob printJob = PrinterJob.getPrinterJob();
                printJob.setPrintable(myself);
                // Printing starts only if the user confirms the dialog; a PrinterException is
                // written to standard output instead of propagating.
                if (printJob.printDialog()) {
                    try {
                        printJob.print();
                    } catch(PrinterException pe) {
                        System.out.println("Error printing: " + pe);
                    }
                }
            }
        });


        // panel holding the print button below the chart
        controlPanel = new JPanel();
        controlPanel.setLayout(new BorderLayout());

        controlPanel.add(printButton, BorderLayout.PAGE_END);
        getContentPane().add(controlPanel, BorderLayout.PAGE_END);

        // pack runs after setSize and resizes the frame to its components' preferred sizes, so the
        // final height is the chart plus the control panel rather than exactly ysize.
        setSize(grandeTaille);
        pack();
        setVisible(true);
    }

    public int print(Graphics graphics, PageFormat pageFormat,
            int pageIndex) throws PrinterException {

        // Page layout and page numbering are left to ChartPanel's own Printable implementation.
        return chartPanel_grandeTaille.print(graphics,pageFormat,pageIndex);
    }


    public boolean animationstep() {

        return false;
    }
}
