package edu.belvaren.power.displayobjects;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The Swing host of Renderables and Animatables. An animation thread steps every Animatable once
 * per frame; when one asks for it, the frame draws the bottom, middle and top layers in that order
 * into an image, in pixel coordinates unless a subclass transforms them in performInitialTransform,
 * and painting shows that image over the background. Until the animation runs, painting shows the
 * background only.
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
	private BufferedImage _frameImage;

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
	 * The animation loop. Animatables are stepped and the layers drawn on the event thread, so
	 * neither runs while the mouse changes the model.
	 */
	@Override
	public void run() {
		Runnable frame = new Runnable() {
			public void run() {
				boolean repaintNeeded = false;
				for (int i = 0; i < _animatables.size(); i++) {
					repaintNeeded |= _animatables.get(i).animationstep();
				}
				if (repaintNeeded || !frameImageFits()) {
					renderFrame();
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

	private boolean frameImageFits() {
		return _frameImage != null && _frameImage.getWidth() == getWidth() && _frameImage.getHeight() == getHeight();
	}

	/**
	 * Draws the layers into the frame image, made anew when the panel's size changes.
	 */
	private void renderFrame() {
		if (getWidth() <= 0 || getHeight() <= 0)
			return;
		if (!frameImageFits())
			_frameImage = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = _frameImage.createGraphics();
		g2d.setColor(getBackground());
		g2d.fillRect(0, 0, getWidth(), getHeight());
		performInitialTransform(g2d);
		for (int i = 0; i < _bottomlayer.size(); i++)
			_bottomlayer.get(i).render(g2d);
		for (int i = 0; i < _middlelayer.size(); i++)
			_middlelayer.get(i).render(g2d);
		for (int i = 0; i < _toplayer.size(); i++)
			_toplayer.get(i).render(g2d);
		g2d.dispose();
	}

	/**
	 * Fills the background and shows the animation's last frame, if any.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (_frameImage != null)
			g.drawImage(_frameImage, 0, 0, null);
	}
}
