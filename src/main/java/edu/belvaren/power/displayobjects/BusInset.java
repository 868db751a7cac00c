package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.GeneratorData;
import edu.belvaren.power.dataobjects.GeneratorType;
import edu.belvaren.power.dataobjects.LoadData;
import edu.belvaren.power.dataobjects.LoadDynamicData;
import edu.belvaren.power.dataobjects.NodeData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Zoomed view of one bus: its lines, generators and first load, drawn in a box at (coordx,
 * coordy), plus a green highlight around the bus on the main map. Lines and icons are built only
 * in setCurrentNode. Before that call, only the bus bar, frame and name draw.
 */
public class BusInset implements Renderable, MouseMotionListener, MouseListener, Animatable
{
	double coordx = 5;
	double coordy = 410;
	double width = 400;
	double height = 150;
	/**
	 * The bus bar spans two thirds of the inset: 400 * 2/3 = 266.7.
	 */
	double busWidth = width * 2/3;
	double busThickness = 20;
	int busLabelPointSize = 10;
	
	ArrayList<GeneratorIcon> genIcons;
	NodeData currentNode;
	HashMap<NodeData, ArrayList<BranchCoordsAndData>> nodeToLinesMap;
	HashMap<NodeData, Point2D.Double> nodeToNodeDisplayMap;
	HashMap<GeneratorData, GeneratorType> genToGeneratorType;
	GeneratorIconProvider genIconProvider;
	BranchColorProvider bcProvider;
	BranchThicknessProvider btProvider;
	FlowArrowColorProvider facProvider;
	BusNameDataLabel busNameLabel;
	
	private class BusNameDataLabel extends DataLabel
	{
		public BusNameDataLabel(Point2D ULCorner, int textsize,
				Color textcolor, double rotationAngle) {
			super(ULCorner, textsize, textcolor, rotationAngle);
		}

		@Override
		public DataLabelHorizontalAlignment getHorizontalAlignment() {
			return DataLabelHorizontalAlignment.LEFT;
		}

		@Override
		protected boolean drawBackground() {
			return true;
		}

		@Override
		protected Color getBackgroundColor() {
			return Color.WHITE;
		}

		@Override
		protected boolean drawBorder() {
			return true;
		}

		@Override
		protected Color getBorderColor() {
			return Color.BLACK;
		}

		@Override
		public String getCaption() {
			return BusInset.this.currentNode.getName();
		}
		
	}
	
	
	public BusInset(NodeData currentNode, HashMap<NodeData, ArrayList<BranchCoordsAndData>> nodeToLinesMap, HashMap<NodeData, Point2D.Double> nodeToNodeDisplayMap, HashMap<GeneratorData, GeneratorType> genToGeneratorType, GeneratorIconProvider genIconProvider, BranchColorProvider bcProvider, BranchThicknessProvider btProvider, FlowArrowColorProvider facProvider)
	{
		this.currentNode = currentNode;
		this.nodeToLinesMap = nodeToLinesMap;
		this.nodeToNodeDisplayMap = nodeToNodeDisplayMap;
		this.genToGeneratorType = genToGeneratorType;
		this.genIconProvider = genIconProvider;
		this.bcProvider = bcProvider;
		this.btProvider = btProvider;
		this.facProvider = facProvider;
		
		busNameLabel = new BusNameDataLabel(new Point2D.Double(5,0),busLabelPointSize,Color.BLACK,0);
		
		genIcons = new ArrayList<GeneratorIcon >();
	}
		
	public void setCurrentNode(NodeData currentNode)
	{		
		this.currentNode = currentNode;
		// currentNode must have an entry here, or the next line throws NullPointerException.
		Point2D.Double nodeCoord = nodeToNodeDisplayMap.get(currentNode);
		double nodeDisplayX = nodeCoord.x;
		double nodeDisplayY = nodeCoord.y;
		genIcons.clear(); 
		ArrayList<GeneratorData> gens = currentNode.getAttachedGenerators();
		// Kept as a double so the division below is floating point. With no generators, iconWidth
		// comes out as +Infinity, the cap below brings it back to a finite value, and the loop
		// adds no icons.
		double numGens = gens.size();
		double interIconSpace = 5;
		
		// first we make the icons as big as they can be but no bigger
		//
		double iconWidth = (busWidth-(interIconSpace*(numGens-1)))/numGens;
		
		// Icons are capped by the space above the bus bar. With the defaults that is 2*150/3 -
		// 20/2 - 10 = 80. Three generators would get (266.7 - 10)/3 = 85.6, which is capped to 80.
		if(iconWidth > (2*height/3 - busThickness/2 - busLabelPointSize))
			iconWidth = (2*height/3 - busThickness/2 - busLabelPointSize);
		
		// now we compute the bounding box it requires, see if works, and compute the starting X location
		double totalIconsWidth =  ((iconWidth*numGens) + (interIconSpace*(numGens - 1)));
		// Centers the row on the bus. Three icons of 80 plus two gaps of 5 total 250, so the first
		// icon starts at -125.
		double firstIconLocationX = -totalIconsWidth/2;
		
		// now we add the generator icons
		for(int i = gens.size()-1; i > -1; i--)
		{
			// The loop runs backward, so genIcons holds the icons in reverse. The x offset still
			// uses index i, so generator 0 is leftmost.
			GeneratorIcon genIcon = new GeneratorIcon(gens.get(i), firstIconLocationX + ((iconWidth+interIconSpace)*i), -busThickness/2, iconWidth, currentNode.peakGen, genIconProvider, genToGeneratorType);
			genIcons.add(genIcon);
		}
		
		// now lets add the load icon (only the first attached load is shown, thus index 0)
		ArrayList<LoadData> loads = currentNode.getAttachedLoads();
		// Only the first load is shown. With no loads, loadIcon is cleared so the previous bus's
		// icon does not linger.
		if(loads.size() > 0) {
			LoadData oldLoad = loads.get(0);
			
			if (oldLoad instanceof LoadDynamicData)
			{
				System.out.println("BusInset: LoadDynamicData found");
				this.loadIcon = new LoadDynamicIcon((LoadDynamicData)oldLoad, 0, busThickness/2, busWidth, currentNode.peakLoad,11);
			}
			else
			{
				// replace the static load by a dynamic one so that it can be adjusted
				getCurrentNode().removeAttachedLoad(oldLoad);
				// This changes the shared NodeData, not just the inset. The static load is
				// removed, and a dynamic one is built with the same MW, MVar and connection state.
				LoadDynamicData lDyn = new LoadDynamicData(getCurrentNode(),oldLoad.getMW(),oldLoad.getMVar(),oldLoad.getConnected());
				this.loadIcon = new LoadDynamicIcon(lDyn, 0, busThickness/2, busWidth, 10000,11);
			}
		}
		else this.loadIcon = null;
		
		// Now we need to compute the display coordinates of the lines
		// that go to this bus
		displayLines = new ArrayList<SimpleBranchDisplayWithDistanceInfo>();
		// Both lists are rebuilt on every node change. They stay null only until the first call,
		// which render and animationstep check for.
		flowArrowList = new ArrayList<FlowArrowsForBranchData>();
		// A node with no entry in nodeToLinesMap shows no lines.
		ArrayList<BranchCoordsAndData> lines = nodeToLinesMap.get(getCurrentNode());
		if(lines != null) {
			for(int i = 0; i < lines.size(); i++) // loop through each branch that connects to this bus
			{
				ArrayList<Point2D.Double> lineCoords = lines.get(i).getCoords();
				boolean endPointAtNode = false;
				boolean pointsTooCloseLastIteration = false;
				// The walk stops at the first segment that touches the node, so each branch adds
				// at most one drawn segment and one arrow set.
				for(int j = 0; (j < lineCoords.size()-1) & (!endPointAtNode); j++) // step along each segment in the line
				{
					Point2D.Double fromPointOrig = lineCoords.get(j); // get starting and ending point of segment as they really are
					Point2D.Double toPointOrig = lineCoords.get(j+1);
					// Points are shifted so the node sits at (0,0), then magnified 20x. A point 10
					// units right of the node lands at x=200.
					double scaleOut = 20; // 20x scaleout
					Point2D.Double fromPoint = null;
					Point2D.Double toPoint = null;
					// (if both very close to the node don't draw this segment)
					if(nodeCoord.distance(fromPointOrig) < 5 & nodeCoord.distance(toPointOrig) < 5) // if both fromPoint and toPoint are very close to the node
					{
						// Both ends lie within 5 units of the node: the segment is skipped but
						// flagged, so if the next segment starts at the node it still counts as
						// reaching it.
						pointsTooCloseLastIteration = true;
						// move on to the next segment
						continue;
					}
					// if just one of the points is within 5 units of the displayX,DisplayY of this NodeData, replace it with 0,0
					// also, if either point is within 5 units, it's the final segment
					if(nodeCoord.distance(fromPointOrig) < 5)
					{
						fromPoint = new Point2D.Double(0,0);
						// A start point at the node ends the walk only on the first segment or
						// right after skipped ones. Otherwise the previous segment ended at that
						// same point and would already have stopped the loop.
						if(j == 0 | pointsTooCloseLastIteration)
							endPointAtNode = true;
							
					}
					else fromPoint = new Point2D.Double(scaleOut*(fromPointOrig.x-nodeDisplayX), scaleOut*(fromPointOrig.y-nodeDisplayY));
					
					if(nodeCoord.distance(toPointOrig) < 5)
					{
						toPoint = new Point2D.Double(0,0);
						endPointAtNode = true;
					}
					else toPoint = new Point2D.Double(scaleOut*(toPointOrig.x-nodeDisplayX), scaleOut*(toPointOrig.y-nodeDisplayY));
					
					if(endPointAtNode)
					{
						// The kept segment gets its own flow-arrow set, built from that single
						// line.
						SimpleBranchDisplayWithDistanceInfo sbranch = new SimpleBranchDisplayWithDistanceInfo(fromPoint, toPoint, btProvider, 0, lines.get(i).getBranchData(), bcProvider);
						displayLines.add(sbranch);
						ArrayList<LineAndDistanceInfoProvider> singleLineList = new ArrayList<LineAndDistanceInfoProvider>();
						singleLineList.add(sbranch);
						FlowArrowsForBranchData fArrows = new FlowArrowsForBranchData(lines.get(i).getBranchData(), singleLineList, .06, 40, 5, facProvider);
						flowArrowList.add(fArrows);
					}
					// if we haven't reached a stopping point, reset our displace check
					pointsTooCloseLastIteration = false;
				}
			}
		}
	}
	
	public NodeData getCurrentNode()
	{
		return currentNode;
	}
	
	ArrayList<SimpleBranchDisplayWithDistanceInfo> displayLines;
	ArrayList<FlowArrowsForBranchData> flowArrowList;
	LoadDynamicIcon loadIcon;
	
	@Override
	public boolean render(Graphics2D g2d) 
	{
		// Color, stroke and transform are restored before returning, so later renderables see the
		// caller's state.
		Color backupColor = g2d.getColor();
		Stroke backupStroke = g2d.getStroke();
		AffineTransform backupXForm = g2d.getTransform();
		
		Point2D.Double nodeCoord = nodeToNodeDisplayMap.get(getCurrentNode());
		
		// Draw a green rectangle around the "view" coordinates of the node that this inset is zoomed on
		//   so that you can tell what node it is
		double highlightWidth = width/8;
		double highlightHeight = height/8;
		// The highlight is drawn in the caller's map coordinates, centered on the node, before any
		// inset transform.
		g2d.translate(nodeCoord.x, nodeCoord.y);
		
		Rectangle2D.Double nodeHighlightRect = new Rectangle2D.Double(-highlightWidth/2,-highlightHeight/2,highlightWidth,highlightHeight);
		g2d.setColor(Color.GREEN);
		g2d.setStroke(new BasicStroke(5));
		g2d.draw(nodeHighlightRect);
		
		// Resets to the caller's transform so the inset is placed from the panel origin, not from
		// the node.
		g2d.setTransform(backupXForm);
		
		// translate to where the bus inset starts
		g2d.translate(coordx, coordy);

		// fill the background of the inset box
		Rectangle2D insetBox = new Rectangle2D.Double(0,0,width,height);
		g2d.setColor(Color.WHITE);
		g2d.fill(insetBox);
		g2d.setColor(backupColor);
		g2d.setStroke(backupStroke);
        
        // set the clipping rectangle
        Rectangle2D.Double clippingRect = new Rectangle2D.Double(0,0,width,height);
        // Keeps the magnified lines inside the box. This replaces any clip the caller set, and it
        // is later cleared, not restored.
        g2d.setClip(clippingRect);
		
		// draw actual bus
		g2d.translate(width/2, 2*height/3);
		
		
		// Both lists are assigned together in setCurrentNode, so one null check covers both.
		if(displayLines != null)
		{
			// draw the lines that connect to this bus
			for(int i = 0; i < displayLines.size(); i++)
				displayLines.get(i).render(g2d);
			
			// draw the flow arrows for this line
			for(int i = 0; i < flowArrowList.size(); i++)
				flowArrowList.get(i).render(g2d);
		}
		
        //reset the clipping rectangle
        g2d.setClip(null);
		
		// will draw a thick line
		BasicStroke busStroke = new BasicStroke((float)busThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	    g2d.setStroke(busStroke);
		g2d.setColor(Color.BLACK);
		Point2D.Double busStartPoint = new Point2D.Double(-busWidth/2, 0);
		Point2D.Double busEndPoint = new Point2D.Double(busWidth/2, 0);
		Line2D.Double theBusLine = new Line2D.Double(busStartPoint, busEndPoint);
		g2d.draw(theBusLine);
		
		// restore stroke
		g2d.setStroke(backupStroke);
		
		// Saves the bus-centered transform so the icons can be drawn there after the frame is
		// drawn in inset coordinates.
		AffineTransform genIconXForm = g2d.getTransform();
		g2d.setTransform(backupXForm);
		
		// make a "frame" for the inset box to call attention to it
		g2d.setStroke(new BasicStroke(5));
		// The frame is drawn before the icons, so icons that overlap the edge cover it.
		g2d.translate(coordx, coordy);
		g2d.setColor(Color.GREEN);
		g2d.draw(insetBox);
		g2d.setColor(backupColor);
		g2d.setStroke(backupStroke);
		
		g2d.setTransform(genIconXForm);
		// draw the generator icons
		for(int i = 0; i < genIcons.size(); i++)
			genIcons.get(i).render(g2d);
		
		// draw the load icon
		if(loadIcon != null)
			loadIcon.render(g2d);
		
		g2d.setColor(backupColor);		
		
		g2d.setTransform(backupXForm);
		// The name label is positioned from the inset's top-left corner.
		g2d.translate(coordx, coordy);
		
		busNameLabel.render(g2d);
		g2d.setTransform(backupXForm); // last transform must be set to backup
		g2d.setStroke(backupStroke);
		return true;
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		
		// Events are forwarded unchanged to every icon. No hit testing happens here.
		for(int i = 0; i < genIcons.size(); i++)
			genIcons.get(i).mouseDragged(event);
		if(loadIcon != null)
			loadIcon.mouseDragged(event);
	}

	@Override
	public void mouseMoved(MouseEvent event) {
		
		for(int i = 0; i < genIcons.size(); i++)
			genIcons.get(i).mouseMoved(event);
		if(loadIcon != null)
			loadIcon.mouseMoved(event);
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
		
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
		
	}

	@Override
	public void mousePressed(MouseEvent event) {
		
		for(int i = 0; i < genIcons.size(); i++)
			genIcons.get(i).mousePressed(event);
		if(loadIcon != null)
			loadIcon.mousePressed(event);
		
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
		
		
	}

	@Override
	public boolean animationstep() {

        // Always reports a repaint, even before any arrows exist.
        if(flowArrowList != null)
        {
            for(int i = 0; i < flowArrowList.size(); i++)
                flowArrowList.get(i).animationstep();
            return true;
        }
		return true;
	}

}
