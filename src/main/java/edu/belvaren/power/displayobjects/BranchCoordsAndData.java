package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Stores the coordinates representing the line that draws the branch as well
 * as the BranchData object that has the power flow data on this branch.
 * So this struct allows the display object to contain the answer to both questions 
 * "where do I get the data to display?" and "where do I draw it?"
 * 
 */
public class BranchCoordsAndData {
	/**
	 * Points form a polyline in order, and each consecutive pair is one segment.
	 */
	ArrayList<Point2D.Double> coords;
	BranchData branch;
	
	/**
	 * The list is stored by reference, so later changes by the caller show through getCoords().
	 */
	public BranchCoordsAndData(ArrayList<Point2D.Double> coords, BranchData branch)
	{
		super();
		this.coords = coords;
		this.branch = branch;
		
	}
	
	public ArrayList<Point2D.Double> getCoords() {
		return coords;
	}
	public BranchData getBranchData()
	{
		return branch;
	}
}
