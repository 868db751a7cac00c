/*
 * Draws one branch as a straight line from one point to another, with the start distance passed to
 * the superclass. Thickness and colour are looked up from the providers for the branch on every
 * call instead of being fixed at construction.
 */
package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.BranchData;

import java.awt.Color;
import java.awt.geom.Point2D;

/**
 * A line of a branch whose thickness and colour come from the providers each time it is drawn.
 */
public class SimpleBranchDisplayWithDistanceInfo extends SimpleLineDisplayWithDistanceInfo {

	private BranchThicknessProvider _thicknessProvider;
	private BranchData _branch;
	private BranchColorProvider _colorProvider;

	public SimpleBranchDisplayWithDistanceInfo(Point2D.Double from, Point2D.Double to, BranchThicknessProvider thicknessProvider,
			double startDistance, BranchData branch, BranchColorProvider colorProvider) {
		// The thickness given here is only the starting value; getThickness overrides it with a
		// fresh lookup each time.
		super(from, to, thicknessProvider.getBranchThickness(branch), startDistance);
		_thicknessProvider = thicknessProvider;
		_branch = branch;
		_colorProvider = colorProvider;
	}

	@Override
	public double getThickness() {
		return _thicknessProvider.getBranchThickness(_branch);
	}

	@Override
	protected Color getColor() {
		return _colorProvider.getBranchColor(_branch);
	}
}
