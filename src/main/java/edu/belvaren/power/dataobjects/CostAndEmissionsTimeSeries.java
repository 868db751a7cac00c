/*
 * Samples total cost and emissions from its providers into two per-minute JFreeChart series. Each
 * animation step counts down while the clock runs. Every countsPerUpdate running steps, it sums
 * the providers, stamps the sums at the clock's current minute and returns true. Steps taken while
 * the clock is stopped neither count nor record.
 */
package edu.belvaren.power.dataobjects;

import edu.belvaren.power.displayobjects.Animatable;

import java.util.ArrayList;

import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;

public class CostAndEmissionsTimeSeries implements Animatable{
	SimulationClock simClock;
	
	ArrayList<CostAndEmissionsProvider> costAndEmissionsProviders = new ArrayList<CostAndEmissionsProvider>();
	TimeSeries costTseries, emissionsTseries;
	String costSeriesTitle, emissionsSeriesTitle;
	
	int countToUpdate, countsPerUpdate;
	
	public void addCostAndEmissionsProvider(CostAndEmissionsProvider cep){
		costAndEmissionsProviders.add(cep);
	}
	
	public CostAndEmissionsTimeSeries(SimulationClock simClock, String costSeriesTitle, String emissionsSeriesTitle, int countsPerUpdate){
		this.simClock = simClock;
		this.emissionsSeriesTitle = emissionsSeriesTitle;
		this.costSeriesTitle = costSeriesTitle;
		this.costTseries = new TimeSeries(costSeriesTitle, Minute.class);
		this.emissionsTseries = new TimeSeries(emissionsSeriesTitle, Minute.class);
		// The first sample comes only after a full countsPerUpdate running steps. A value of 0 or
		// less never reaches zero by decrementing, so no sample is recorded.
		countToUpdate = countsPerUpdate;
		this.countsPerUpdate = countsPerUpdate;
	}
	
	public CostAndEmissionsTimeSeries(SimulationClock simClock, String costSeriesTitle, String emissionsSeriesTitle){
		// Defaults to one sample every 5 running steps.
		this(simClock,costSeriesTitle,emissionsSeriesTitle,5);
	}

	@Override
	public boolean animationstep() {
		if (simClock.getClockState()){
			countToUpdate--;
			if (countToUpdate == 0){
				double costSum = 0;
				double emissionsSum = 0;
				
				for (int i=0;i<costAndEmissionsProviders.size();i++){
					costSum += costAndEmissionsProviders.get(i).getCost(1); //Give 1 hour as time amount because we are only concerned when including fixed costs and emissions...Shouldn't use in plots
					emissionsSum += costAndEmissionsProviders.get(i).getEmissions(1); //Give 1 hour as time amount because we are only concerned when including fixed costs and emissions...Shouldn't use in plots
				}
				
				// Because addOrUpdate is used, two samples in the same simulated minute leave only
				// the later sums in the series.
				costTseries.addOrUpdate(new Minute(simClock.getCurrentCalendar().getTime()), costSum);
				emissionsTseries.addOrUpdate(new Minute(simClock.getCurrentCalendar().getTime()), emissionsSum);
				
				countToUpdate = countsPerUpdate;
				
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}	
	}
	
	public TimeSeries getCostTimeSeries(){
		return costTseries;
	}
	
	public TimeSeries getEmissionsTimeSeries() {
		return emissionsTseries;
	}
}
