package edu.belvaren.power.dataobjects;

import edu.belvaren.power.displayobjects.Animatable;

import java.util.Random;

/**
 * A wind generator. getMaxMW is the wind available now, which wanders each animation step between
 * minMW and the maxMW the generator was built with; the output never exceeds it.
 */
public class WindGeneratorData extends GeneratorData implements Animatable {

	private double _windMaxMW;
	private double _variation;
	private Random random = new Random();

	public WindGeneratorData(NodeData connectNode, double initialMW, double minMW, double maxMW,
			double variation, boolean connected) {
		super(connectNode, initialMW, minMW, maxMW, 0, 0, 0, connected);
		_windMaxMW = maxMW;
		_variation = variation;
	}

	/**
	 * The available wind takes a random step of at most variation MW, kept between minMW and the
	 * built maxMW. The output is cut to it when it falls below.
	 * 
	 * @return true when the available wind changed
	 */
	@Override
	public boolean animationstep() {
		double available = getMaxMW() + (2 * random.nextDouble() - 1) * _variation;
		available = Math.max(getMinMW(), Math.min(_windMaxMW, available));
		boolean changed = (available != getMaxMW());
		if (getMW() > available) {
			setSolvedMW(available);
		}
		setMaxMW(available);
		return changed;
	}
}
