/*
 * Stand-in for the LP library edu.utoronto.power.lpsolver, which no package registry serves.
 * Only the members this project calls are written here.
 */
package edu.utoronto.power.lpsolver;

/**
 * A bounded variable of a linear program: its name, its bounds and the value the solver gave it.
 */
public class LPVariable {

	private String _name;
	private double _leftBoundary;
	private double _rightBoundary;
	private double _value;
	private boolean _basisVariable;

	public LPVariable(String VariableName, double LeftBoundary, double RightBoundary) {
		_name = VariableName;
		_leftBoundary = LeftBoundary;
		_rightBoundary = RightBoundary;
	}

	/**
	 * Stores the value and whether it is a basis variable.
	 * 
	 * @throws LPException when the value lies outside [LeftBoundary, RightBoundary]
	 */
	public void SetValue(double Value, boolean BasisVariable) throws LPException {
		if (Value < _leftBoundary || Value > _rightBoundary) {
			throw new LPException(_name + " = " + Value + " lies outside [" + _leftBoundary + ", "
					+ _rightBoundary + "]");
		}
		_value = Value;
		_basisVariable = BasisVariable;
	}

	public double GetValue() {
		return _value;
	}

	public double GetLeftBoundary() {
		return _leftBoundary;
	}

	public double GetRightBoundary() {
		return _rightBoundary;
	}
}
