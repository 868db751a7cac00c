package edu.belvaren.power.dataobjects;

import java.util.ArrayList;

/**
 * A load attached to one node. getMW is positive: the demand, as NodeData sums it.
 */
public class LoadData implements MWManageable {

	NodeData _connectNode;
	double _MW, _MVar;
	boolean _connected;

	ArrayList<PowerChangeListener> powerchangelisteners = new ArrayList<PowerChangeListener>();

	/**
	 * Attaches itself to its node. Call unlinkFromNodes before discarding the load.
	 */
	public LoadData(NodeData connectNode, double MW, double MVar, boolean connected) {
		_connectNode = connectNode;
		_MW = MW;
		_MVar = MVar;
		_connected = connected;

		connectNode.addAttachedLoad(this);
	}

	public void unlinkFromNodes() {
		_connectNode.removeAttachedLoad(this);
	}

	public void registerPowerChangeListener(PowerChangeListener listener) {
		if (!powerchangelisteners.contains(listener)) {
			powerchangelisteners.add(listener);
		}
	}

	public void unregisterPowerChangeListener(PowerChangeListener listener) {
		powerchangelisteners.remove(listener);
	}

	public void unregisterAllPowerChangeListeners() {
		powerchangelisteners.clear();
	}

	@Override
	public double getMW() {
		return _MW;
	}

	/**
	 * Listeners are told only when the value changes. Iterates over a copy, since a listener's
	 * solve may register or unregister listeners.
	 */
	@Override
	public void setMW(double MW) {
		if (MW != _MW) {
			_MW = MW;
			ArrayList<PowerChangeListener> listeners = new ArrayList<PowerChangeListener>(powerchangelisteners);
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).PowerChanged();
			}
		}
	}

	public double getMVar() {
		return _MVar;
	}

	public boolean getConnected() {
		return _connected;
	}

	/**
	 * The MW the load asks to be supplied, connected or not, as PowerSystem.saveState keeps it.
	 */
	public double getMWSupplied() {
		return _MW;
	}
}
