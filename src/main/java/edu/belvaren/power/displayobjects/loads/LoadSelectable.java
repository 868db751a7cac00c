/*
 * Lets one load position switch among several display options, each paired by list index with a
 * power value. Subclasses fill loadTypes and loadMWs in matching order and then pick a start
 * option. The combo box sends selections to actionPerformed, which makes the chosen display
 * current and writes its value into the shared LoadData. Rendering, description and animation go
 * to the current display.
 */
package edu.belvaren.power.displayobjects.loads;

import edu.belvaren.power.dataobjects.DemandProvider;
import edu.belvaren.power.dataobjects.LoadData;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public abstract class LoadSelectable extends LoadDisplay implements

ActionListener, DemandProvider
{

	/**
	 * Stays null until handleLoadChange finds a match.
	 */
	LoadDisplay currentLoadDisplay;

	protected ArrayList<LoadDisplay> loadTypes;
	protected ArrayList<Double> loadMWs;

	public LoadSelectable(LoadData loaddata, Point2D location,
			LoadDisplayAlignmentVertical vertAlign,
			LoadDisplayAlignmentHorizontal horizAlign, String loadDescription) {
		super(loaddata, location, vertAlign, horizAlign, loadDescription);
	}

	@Override
	public String getDescription() {
		if (currentLoadDisplay != null) {
			return currentLoadDisplay.getDescription();
		} else {
			return "";
		}
	}

	/**
	 * Ignored, because getDescription reads the current display's description.
	 */
	@Override
	public void setDescription(String loadDescription)
	{
		
	}
	
	public JComboBox createComboBox()
	{
		// The box lists the display objects themselves, and each one shows its description through
		// toString.
		JComboBox retBox = new JComboBox ( loadTypes.toArray());
		
		return retBox;
	}
		
	public JComboBox getComboBox()
	{
		// Each call builds a new box and registers this object as its listener.
		JComboBox newBox = createComboBox();
		newBox.addActionListener(this);
		newBox.setSize(110, 20);
		// The box sits 50 px right of location and 10 px above it; getLabel puts its 20 px label
		// directly on top, 30 px above.
		newBox.setBounds((int) getLocation().getX()+50, (int) getLocation().getY()-10, 110, 20);
		return newBox;
	}
	
	/** Should return the label for the combo box of this load
	 * 
	 * 
	 */
	public abstract String getLabelText();
	
	public JLabel getLabel()
	{
		JLabel newLabel = new JLabel(getLabelText());
		newLabel.setSize(110,20);
		newLabel.setBounds((int) getLocation().getX()+50, (int) getLocation().getY()-30, 110, 20);
		return newLabel;
	}
	
	@Override
	public double getHeight() {
		return 0;
	}

	@Override
	public double getWidth() {
		return 0;
	}

	@Override
	public boolean render(Graphics2D g2d) {
		if (currentLoadDisplay == null) {
			return false;
		}
		return currentLoadDisplay.render(g2d);
	}

	/** Sets the current load to be a specific display object in loadTypes
	 * 
	 * @param loadDisp
	 * 
	 */
	protected void handleLoadChange(LoadDisplay loadDisp) {
		for (int i = 0; i < loadTypes.size(); i++)
		{
			// LoadDisplay's equals is left as object identity here, so only the objects held in
			// loadTypes match.
			if (loadTypes.get(i).equals(loadDisp)) {
				currentLoadDisplay = loadDisp;
				getLoadData().setMW(loadMWs.get(i).doubleValue());
			}
		}
	}

	/** Sets the current load to be the load type with the specified description
	 * 
	 *
	 */
	protected void handleLoadChange(String newLoadDescription)
	{
		for (int i = 0; i < loadTypes.size(); i++)
		{
			LoadDisplay checkLoad = loadTypes.get(i);
			// The match ignores case. With no match nothing changes, and with duplicates the last
			// one wins because the loop does not stop.
			if (checkLoad.getDescription().equalsIgnoreCase(newLoadDescription))
			{
				currentLoadDisplay = checkLoad;
				getLoadData().setMW(loadMWs.get(i).doubleValue());
			}
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		JComboBox cb = (JComboBox) e.getSource();
		LoadDisplay loadDisp = (LoadDisplay) cb.getSelectedItem();
		handleLoadChange(loadDisp);
	}

	@Override
	public boolean animationstep() {
		return currentLoadDisplay.animationstep();
	}

}
