package edu.belvaren.power.dataobjects.lp;

import edu.belvaren.power.dataobjects.GeneratorData;
import edu.utoronto.power.lpsolver.LPException;
import edu.utoronto.power.lpsolver.LPVariable;

/**
 * A variable of the LP model associated with a generator
 *
 */

public class LPVariableGen extends LPVariable {

    // Generator this variable is associated with.
    public GeneratorData gen;

    /**
     * Creates an LPVariableGen identical to an LPVariable
     * but with the added capability to store a reference to a GeneratorData object.
     */
    public LPVariableGen(String VariableName, double LeftBoundary, double RightBoundary,
            GeneratorData gen) {
        super(VariableName, LeftBoundary, RightBoundary);
        // Held as given and read directly through the public field.
        this.gen = gen;
    }

    @Override
    public void SetValue(double Value, boolean BasisVariable) throws LPException {
        // Delegates to LPVariable with no added behavior.
        super.SetValue(Value, BasisVariable);
    }

}
