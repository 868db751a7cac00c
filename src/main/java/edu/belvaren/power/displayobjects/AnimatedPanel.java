package edu.belvaren.power.displayobjects;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The Swing host of Renderables and Animatables. An animation thread steps every Animatable once
 * per frame and repaints when one asks for it; painting draws the bottom, middle and top layers in
 * that order, in pixel coordinates unless a subclass transforms them in performInitialTransform.
 */
public class AnimatedPanel extends JPanel implements Runnable {

	private ArrayList<Renderable> _bottomlayer = new ArrayList<Renderable>();
	private ArrayList<Renderable> _middlelayer = new ArrayList<Renderable>();
	private ArrayList<Renderable> _toplayer = new ArrayList<Renderable>();
	private ArrayList<Animatable> _animatables = new ArrayList<Animatable>();

	private long _period;
	private int _noDelaysPerYield;
	private boolean _antiAliasOn;
	private Thread _animator;

	/**
	 * @param desiredWidth preferred width in pixels
	 * @param desiredHeight preferred height in pixels
	 * @param period the minimum length of a frame in milliseconds
	 * @param noDelaysPerYield how many frames may run without sleeping before the thread yields
	 * @param antiAliasOn toggles anti-aliasing
	 */
	public AnimatedPanel(int desiredWidth, int desiredHeight, long period, int noDelaysPerYield, boolean antiAliasOn) {
		_period = period;
		_noDelaysPerYield = noDelaysPerYield;
		_antiAliasOn = antiAliasOn;
		setPreferredSize(new Dimension(desiredWidth, desiredHeight));
		setBackground(Color.WHITE);
	}

	/**
	 * The live lists, drawn bottom first.
	 */
	public ArrayList<Renderable> getBottomLayerRenderables() {
		return _bottomlayer;
	}

	public ArrayList<Renderable> getMiddleLayerRenderables() {
		return _middlelayer;
	}

	public ArrayList<Renderable> getTopLayerRenderables() {
		return _toplayer;
	}

	/**
	 * The live list stepped each frame.
	 */
	public ArrayList<Animatable> getAnimatables() {
		return _animatables;
	}

	/**
	 * Starts the animation once the panel is in a shown container.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		startGame();
	}

	/**
	 * Starts the animation thread; later calls do nothing.
	 */
	public void startGame() {
		if (_animator == null) {
			_animator = new Thread(this, "AnimatedPanel");
			_animator.setDaemon(true);
			_animator.start();
		}
	}

	/**
	 * The animation loop. Animatables are stepped on the event thread, so they never run while the
	 * layers are painted or the mouse changes the model.
	 */
	@Override
	public void run() {
		Runnable frame = new Runnable() {
			public void run() {
				boolean repaintNeeded = false;
				for (int i = 0; i < _animatables.size(); i++) {
					repaintNeeded |= _animatables.get(i).animationstep();
				}
				if (repaintNeeded) {
					repaint();
				}
			}
		};
		int noDelays = 0;
		while (true) {
			long frameStart = System.currentTimeMillis();
			try {
				SwingUtilities.invokeAndWait(frame);
				long sleepTime = _period - (System.currentTimeMillis() - frameStart);
				if (sleepTime > 0) {
					Thread.sleep(sleepTime);
					noDelays = 0;
				} else if (++noDelays >= _noDelaysPerYield) {
					Thread.yield();
					noDelays = 0;
				}
			} catch (InterruptedException e) {
				return;
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace();
			}
		}
	}

	/**
	 * Turns anti-aliasing on when asked. Subclasses add their own transform after calling this.
	 */
	protected void performInitialTransform(Graphics2D g2d) {
		if (_antiAliasOn) {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		performInitialTransform(g2d);
		for (int i = 0; i < _bottomlayer.size(); i++)
			_bottomlayer.get(i).render(g2d);
		for (int i = 0; i < _middlelayer.size(); i++)
			_middlelayer.get(i).render(g2d);
		for (int i = 0; i < _toplayer.size(); i++)
			_toplayer.get(i).render(g2d);
	}
}
