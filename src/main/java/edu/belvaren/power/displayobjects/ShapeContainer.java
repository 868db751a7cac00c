/*
 * Collects shapes through addShape and, on render, outlines every one with a single shared stroke
 * and color, then puts the Graphics2D's previous stroke and color back.
 */
package edu.belvaren.power.displayobjects;

import java.awt.Color;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.ArrayList;

public class ShapeContainer implements Renderable {

     private Stroke strokeInfo;
     private Color strokeColor;
     private ArrayList<Shape> shapesToDraw;

    public ShapeContainer(    Stroke strokeInfo, Color strokeColor){
        this.shapesToDraw = new ArrayList<Shape>();
        this.strokeInfo = strokeInfo;
        this.strokeColor = strokeColor;
    }

    public boolean render(java.awt.Graphics2D g2d) {
        // Saving the caller's stroke and color first keeps later drawing on the same Graphics2D
        // unaffected.
        Stroke backupStroke = g2d.getStroke();
        Color backupColor = g2d.getColor();
        g2d.setColor(strokeColor);
        // Shapes are drawn in insertion order; an empty list draws nothing but render still
        // returns true.
        for(int i = 0; i < shapesToDraw.size(); i++){
            g2d.setStroke(strokeInfo);
            g2d.draw(shapesToDraw.get(i));
        }
        g2d.setStroke(backupStroke);
        g2d.setColor(backupColor);
        return true;
    }

    public void addShape(Shape shapeToAdd) {
        this.shapesToDraw.add(shapeToAdd);
    }
}
