/*
 * Models a transmission branch between two nodes, holding reactance, resistance, a MW limit and an
 * open or closed state. The constructor attaches the branch to both end nodes, and unlinkFromNodes
 * detaches it. Flow is computed by the DC approximation from the end nodes' voltage angles, and
 * registered listeners are told whenever the closed state actually changes.
 */
package edu.belvaren.power.dataobjects;

import java.util.ArrayList;

public class BranchData implements Switchable, MWProvider{

	@Override
	public String toString(){
		return _fromNode.getName()+ " to "+_toNode.getName();
	}

	double _x, _r, _MaxMWFlow;
	NodeData _fromNode, _toNode;
	boolean _closed;

	ArrayList<TopologyChangeListener> topchangelisteners;
	
	
	
	
	/**
	 * The branch registers itself on both nodes after its fields are set, so neither node may be
	 * null.
	 */
	public BranchData(NodeData fromNode, NodeData toNode, double X, double R, double MaxMWFlow, boolean closed){
		_fromNode = fromNode;
		_toNode = toNode;
		_x = X;
		_r = R;
		_closed = closed;
		_MaxMWFlow = MaxMWFlow;
		
		topchangelisteners = new ArrayList<TopologyChangeListener>();
		
		fromNode.addAttachedBranch(this);
		toNode.addAttachedBranch(this);
	}
	

	public void unlinkFromNodes() {
		getFromNode().removeAttachedBranch(this);
		getToNode().removeAttachedBranch(this);
	}


	public void registerTopologyChangeListener(
			TopologyChangeListener topchangelistener) {
		topchangelisteners.add(topchangelistener);
	}


	public void removeTopologyChangeListener(
			TopologyChangeListener topchangelistener) {
		topchangelisteners.remove(topchangelistener);
	}


	private void notifyTopologyChangeListeners() {
		for (int i=0;i<topchangelisteners.size();i++){
			topchangelisteners.get(i).TopologyChanged();
		}
	}


	public double getMaxMWFlow() {
		return _MaxMWFlow;
	}


	public void setMaxMWFlow(double _MaxMWFlow) {
		this._MaxMWFlow = _MaxMWFlow;
	}
	
	/**
	 * DC time allows only positive % flows
	 */
	public double getDCPercentFlow(){
		// Dividing the absolute flow by the limit turns 50 MW against a 100 MW limit, in either
		// direction, into 0.5. A zero limit gives Infinity, or NaN when the flow is also zero.
		return Math.abs(getDCMWFlow()) / getMaxMWFlow();
	}
	
	@Override
	public boolean getClosed() {
		return _closed;
	}

	@Override
	public void setClosed(boolean status) {
		// Listeners run after _closed changes, so getClosed returns the new state inside
		// TopologyChanged. Setting the same state notifies nobody.
		if (status != _closed) {
			_closed = status;
			notifyTopologyChangeListeners();
		}
	}

	public double getX() {
		return _x;
	}
	public void setX(double x) {
		this._x = x;
	}
	public double getR() {
		return _r;
	}
	public void setR(double r) {
		this._r = r;
	}
	
	public NodeData getFromNode() {
		return _fromNode;
	}
	
	public void setFromNode(NodeData fromNode) {
		this._fromNode = fromNode;
	}
	public NodeData getToNode() {
		return _toNode;
	}
	public void setToNode(NodeData toNode) {
		this._toNode = toNode;
	}
	
	
	
	public double getDCMWFlow(){
		if (getClosed()){
			// Open or islanded branches carry no flow. Otherwise the flow is the angle difference
			// over reactance: angles 0.3 and 0.1 with X 0.05 give 4, and the result is positive
			// when the from-node angle is larger.
			if (!getFromNode().getIslanded() & !getToNode().getIslanded()){
				return (getFromNode().getVAng() - getToNode().getVAng()) / getX();
			}
			else
				return 0;
		}
		else{
			return 0;
		}
	}
	
	@Override
	public double getMW() {
		return getDCMWFlow();
	}
	
}
