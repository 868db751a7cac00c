/*
 * Generator that adds a per-MWh emissions rate to its parent's data.
 */
package edu.belvaren.power.dataobjects;

public class GeneratorDataWithExportImportPenaltiesAndEmissions extends GeneratorDataWithExportImportPenalties{
	double emissionsPerMWh;
	
	public GeneratorDataWithExportImportPenaltiesAndEmissions(NodeData connectNode, double MW, double minMW, double maxMW,
			double MVar, double minMVar, double maxMVar, boolean connected, double penaltyPerMWh, double emissionsPerMWh){
		super(connectNode, MW, minMW, maxMW, MVar, minMVar, maxMVar, connected, penaltyPerMWh);
		
		this.emissionsPerMWh = emissionsPerMWh;
	}

	@Override
	public double getEmissions(double amountOfTimeInHours){
		// Emissions are the rate times the current MW and ignore the time span: 0.9 per MWh at 200
		// MW gives 180 for any amountOfTimeInHours.
		return emissionsPerMWh * getMW();
	}
}
