package edu.belvaren.power.dataobjects;

import java.util.ArrayList;

/**
 * A generator attached to one node. The set point is the MW last asked for; the output is what the
 * island's last solve made of it (slack pick-up or dispatch may move it).
 */
public class GeneratorData implements MWManageable, MWAndMaxMWProvider {

	NodeData _connectNode;
	double _MWSetpoint, _MW, _minMW, _maxMW;
	boolean _connected;

	ArrayList<PowerChangeListener> powerchangelisteners = new ArrayList<PowerChangeListener>();

	/**
	 * The MVar arguments are not kept, since the solve is DC. Attaches itself to its node. Call unlinkFromNodes before discarding the generator.
	 */
	public GeneratorData(NodeData connectNode, double MW, double minMW, double maxMW,
			double MVar, double minMVar, double maxMVar, boolean connected) {
		_connectNode = connectNode;
		_MWSetpoint = MW;
		_MW = MW;
		_minMW = minMW;
		_maxMW = maxMW;
		_connected = connected;

		connectNode.addAttachedGenerator(this);
	}

	public void unlinkFromNodes() {
		getConnectNode().removeAttachedGenerator(this);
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

	/**
	 * Iterates over a copy, since a listener's solve may register or unregister listeners.
	 */
	void notifyPowerChangeListeners() {
		ArrayList<PowerChangeListener> listeners = new ArrayList<PowerChangeListener>(powerchangelisteners);
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).PowerChanged();
		}
	}

	public NodeData getConnectNode() {
		return _connectNode;
	}

	public boolean getConnected() {
		return _connected;
	}

	public double getMinMW() {
		return _minMW;
	}

	@Override
	public double getMaxMW() {
		return _maxMW;
	}

	/**
	 * Listeners are told only when the value changes.
	 */
	public void setMaxMW(double maxMW) {
		if (maxMW != _maxMW) {
			_maxMW = maxMW;
			notifyPowerChangeListeners();
		}
	}

	public double getMWSetpoint() {
		return _MWSetpoint;
	}

	/**
	 * Output after the last solve.
	 */
	@Override
	public double getMW() {
		return _MW;
	}

	/**
	 * A new set point sets the output too and tells the listeners; the set point already held
	 * leaves the solved output as it is.
	 */
	@Override
	public void setMW(double MW) {
		if (MW != _MWSetpoint) {
			_MWSetpoint = MW;
			_MW = MW;
			notifyPowerChangeListeners();
		}
	}

	/**
	 * Used by the island's solve; tells no one, so a solve never sets off another.
	 */
	void setSolvedMW(double MW) {
		_MW = MW;
	}
}
