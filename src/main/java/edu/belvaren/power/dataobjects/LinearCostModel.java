/*
 * Cost is proportional to MW: 40 per unit at 2.5 MW gives 100.
 */
package edu.belvaren.power.dataobjects;

public class LinearCostModel implements CostModel {

	private double costPerUnit;

	public LinearCostModel(double costPerUnit){
		this.costPerUnit = costPerUnit;
	}
	@Override
	public double getCost(double MW) {
		return costPerUnit * MW;
	}

}
