package edu.belvaren.power.displayobjects;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Draws its strings one under another in a white, bordered box whose top-left corner is (x, y) in
 * the current user space.
 */
public abstract class MultilineDisplay implements Renderable {

	private double _x;
	private double _y;

	public MultilineDisplay(double x, double y) {
		_x = x;
		_y = y;
	}

	protected abstract ArrayList<String> getStrings();

	public boolean render(Graphics2D g2d) {
		ArrayList<String> strings = getStrings();
		Font backupFont = g2d.getFont();
		Color backupColor = g2d.getColor();
		g2d.setFont(new Font("Lucida Bright", Font.PLAIN, 11));
		FontRenderContext frc = g2d.getFontRenderContext();

		double lineHeight = 0;
		double maxWidth = 0;
		for (int i = 0; i < strings.size(); i++) {
			Rectangle2D bounds = g2d.getFont().getStringBounds(strings.get(i), frc);
			lineHeight = Math.max(lineHeight, bounds.getHeight());
			maxWidth = Math.max(maxWidth, bounds.getWidth());
		}
		double margin = 0.25 * lineHeight;
		Rectangle2D.Double box = new Rectangle2D.Double(_x, _y, maxWidth + 2 * margin, lineHeight * strings.size() + 2 * margin);
		g2d.setColor(Color.WHITE);
		g2d.fill(box);
		g2d.setColor(Color.BLACK);
		g2d.draw(box);
		for (int i = 0; i < strings.size(); i++) {
			// drawString puts the baseline at y, so each line is lowered by its full height
			g2d.drawString(strings.get(i), (float) (_x + margin), (float) (_y + margin + lineHeight * (i + 0.8)));
		}
		g2d.setFont(backupFont);
		g2d.setColor(backupColor);
		return true;
	}
}
