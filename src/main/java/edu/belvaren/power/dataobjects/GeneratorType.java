/*
 * Fixed set of generation source kinds.
 */
package edu.belvaren.power.dataobjects;

public enum GeneratorType {
	COAL,
	HYDRO,
	GAS,
	WIND,
	NUCLEAR,
	SOLAR,
	BIOMASS;
}
