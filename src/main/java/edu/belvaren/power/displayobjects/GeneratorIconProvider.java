package edu.belvaren.power.displayobjects;

import edu.belvaren.power.dataobjects.GeneratorType;

import java.awt.Image;

/**
 * Supplies the picture of each generator type; the library's caller hands in the art.
 */
public interface GeneratorIconProvider {

	public Image getGeneratorIcon(GeneratorType type, int width, int height);
}
