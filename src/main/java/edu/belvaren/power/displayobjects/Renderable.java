/*
 * Single-method contract for drawing onto a Graphics2D, returning a boolean.
 */
package edu.belvaren.power.displayobjects;

public interface Renderable {
    public boolean render(java.awt.Graphics2D g2d);
}
