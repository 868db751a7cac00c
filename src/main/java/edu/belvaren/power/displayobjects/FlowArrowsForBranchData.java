/*
 * Flow arrows tied to one branch: the base class's render and animation call the overrides here on
 * each frame, so arrow size tracks the branch's flow, direction follows the sign of its DC MW
 * flow, and fill color comes from the supplied provider.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

public class FlowArrowsForBranchData extends FlowArrows {

	private BranchData _branch;
	private FlowArrowColorProvider colorProvider;
	
	private double absoluteArrowRef;
	boolean absoluteArrowRefProvided = false;

	public FlowArrowsForBranchData(BranchData branch, ArrayList<LineAndDistanceInfoProvider> lines,
			double OffsetStepPerAnimationStep, double triangleLength,
			double distanceBetweenTriangles, FlowArrowColorProvider colorProvider, double absoluteArrowRef) {
		super(lines, OffsetStepPerAnimationStep, triangleLength,
				distanceBetweenTriangles);
		_branch = branch;
		
		this.colorProvider = colorProvider;
		
		this.absoluteArrowRef = absoluteArrowRef;
		
		// Any value at or below zero, including the -1.0 passed by the shorter constructor, falls
		// back to DC percent flow for sizing.
		if ( absoluteArrowRef > 0 ) {
			absoluteArrowRefProvided = true;
		} else {
			absoluteArrowRefProvided = false;
		}
	}

	public FlowArrowsForBranchData(BranchData branch, ArrayList<LineAndDistanceInfoProvider> lines,
			double OffsetStepPerAnimationStep, double triangleLength,
			double distanceBetweenTriangles, FlowArrowColorProvider colorProvider) {
		this(branch, lines,
			OffsetStepPerAnimationStep, triangleLength,
			distanceBetweenTriangles, colorProvider, -1.0);
	}

	public BranchData getBranchData() {
		return _branch;
	}
	
	/**
	 * Get the triangle length relative to the absolute reference flow if provided,
	 * otherwise relative to the DC flow allocation on the branch.
	 */
	public double getTriangleLength() {
		double x = -1;
		if ( this.absoluteArrowRefProvided == true ) {
			x = Math.abs(this.getBranchData().getMW())/absoluteArrowRef;
		} else {
			x = this.getBranchData().getDCPercentFlow();
		}
		
		// Square root shrinks large flows less than small ones: a flow ratio of 0.25 gives half
		// the base triangle length.
		x = Math.sqrt(x);

		// Square roots between 1e-5 and 0.05 are raised to 0.05 so small flows stay visible;
		// anything above 1 is capped at full base length.
		if ( x < 0.05 & x >= 1e-5 ) {
			x = 0.05;
		} else if ( x > 1 ) {
			x = 1;
		}

		return x*super.getTriangleLength();
	}
	
    public boolean render(Graphics2D g2d) {
		if ( this.getBranchData().getDCPercentFlow() > 1e-5 ) { 
			// Only render lines if > 1e-5
			return super.render(g2d);
		}
		return true;
    }

    public boolean getReverseDirection() {
		if (this.getBranchData().getDCMWFlow() >= 0) {
			return false;
		} else {
			return true;
		}
	}

    protected Color getFillColor() {
    	return colorProvider.getFlowArrowColor(getBranchData());
	}



}
