package edu.belvaren.power.dataobjects;

import java.util.ArrayList;

import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;

/**
 * Stores total cost of and emissions of a bunch of CostAndEmissionsProvider instances in a TimeSeries for charting purposes.
 */
public class TotalCostAndEmissionsSeries {
	SimulationClock simClock;
	ArrayList<CostAndEmissionsProvider> providers;
	TimeSeries costTseries;
	TimeSeries emissionsTseries;
	String costDescriptor;
	String emissionsDescriptor;
	
	public TotalCostAndEmissionsSeries(SimulationClock simClock, ArrayList<CostAndEmissionsProvider> providers, String CostSeriesTitle, String EmissionsSeriesTitle){
		this.simClock = simClock;
		this.providers = providers;
		this.costDescriptor = CostSeriesTitle;
		this.emissionsDescriptor = EmissionsSeriesTitle;
		// Minute.class matches the Minute keys used in animationstep.
		costTseries = new TimeSeries(CostSeriesTitle, Minute.class);
		emissionsTseries = new TimeSeries(EmissionsSeriesTitle, Minute.class);
	}
	
	@Override
	public String toString(){
		return costDescriptor+" / "+emissionsDescriptor;
	}

	/**
	 * Updates the cost and emissions time series with the summed current state of all CostAndEmissionsProvider instances in providers
	 */
	public boolean animationstep() {
		double outputCostStep = 0;
		double outputEmissionStep = 0;
		for(int i=0; i<providers.size(); i++){
			// Every provider is asked for one hour's worth, so each point sums per-hour values.
			outputCostStep += providers.get(i).getCost(1.0);
			outputEmissionStep += providers.get(i).getEmissions(1.0);
		}
		// Points are keyed by minute, so a second step in the same simulated minute overwrites
		// that point.
		costTseries.addOrUpdate(new Minute(simClock.getCurrentCalendar().getTime()), outputCostStep);
		emissionsTseries.addOrUpdate(new Minute(simClock.getCurrentCalendar().getTime()), outputEmissionStep);
		// Always returns true.
		return true;
	}
	
	public TimeSeries getCostTimeSeries(){
		return costTseries;
	}
	
	public TimeSeries getEmissionsTimeSeries(){
		return emissionsTseries;
	}

}
