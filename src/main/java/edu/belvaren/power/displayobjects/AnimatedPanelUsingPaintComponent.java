package edu.belvaren.power.displayobjects;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;

public class AnimatedPanelUsingPaintComponent extends AnimatedPanel
{
        /**
         * Uniform zoom for both axes; 1.0 draws at native size, 2.0 doubles every drawn length.
         */
        double scaleFactor  = 1.0;
        
        public double getScaleFactor() {
            return scaleFactor;
        }

        public void setScaleFactor(double scaleFactor) {
            this.scaleFactor = scaleFactor;
        }       
    
   public AnimatedPanelUsingPaintComponent (int desiredWidth, int desiredHeight, long period, int noDelaysPerYield, boolean antiAliasOn) 
	{  
		super(0,0, period, noDelaysPerYield, antiAliasOn);		
	}

    /**
	* paintComponent
	* Draws the Renderables on the bottom, middle and top layers.
	*
	*/

	@Override
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g;
		
		/*
		 * we need to seek the JPanels paintComponent. 
		 * This is responsible for drawing the background color. Without this call
		 * the background color remains constant.
		 */
		super.paintComponent(g);
		
		// Turn on anti-aliasing for smooth (non-jagged) drawing
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		                     RenderingHints.VALUE_ANTIALIAS_ON);

        // Applied after super.paintComponent has filled the background and before any layer draws,
        // so every Renderable draws in the scaled space.
        g2d.scale(getScaleFactor(), getScaleFactor());

		// render the bottom layer
		ArrayList<Renderable> _bottomlayer =  getBottomLayerRenderables();
		// Layers draw bottom, then middle, then top, so each later layer paints over the earlier
		// ones.
		for (int i = 0; i < _bottomlayer.size(); i++)
			_bottomlayer.get(i).render(g2d);
		
		// render the middle layer
		ArrayList<Renderable> _middlelayer =  getMiddleLayerRenderables();
		for (int i = 0; i < _middlelayer.size(); i++)
			_middlelayer.get(i).render(g2d);
		
		// render the top layer
		ArrayList<Renderable> _toplayer =  getTopLayerRenderables();
		for (int i = 0; i < _toplayer.size(); i++)
			_toplayer.get(i).render(g2d);
	}

    @Override
    public void startGame() {
    }

}
