/*
 * The mouse as the game reads it. Presses and releases that arrive between two frames are seen by
 * every reader through the one frame that follows them; the position is kept in pixels and turned
 * into world coordinates through the camera when read.
 */
package Pull;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashSet;
import java.util.Set;

public class Mouse implements MouseListener, MouseMotionListener {
	
	public static final Mouse theMouse = new Mouse();
	
	private Camera myCamera;
	private Set<Integer> myNewPresses = new HashSet<Integer>();
	private Set<Integer> myNewReleases = new HashSet<Integer>();
	private Set<Integer> myPresses = new HashSet<Integer>();
	private Set<Integer> myReleases = new HashSet<Integer>();
	private int myX = 0;
	private int myY = 0;
	private int myWidth = 1;
	private int myHeight = 1;
	
	private Mouse(){
	}
	
	synchronized void setCamera(Camera camera){
		myCamera = camera;
	}
	
	/**
	 * Called by the engine at the start of each frame: the presses and releases since the last
	 * frame become the ones this frame sees.
	 */
	synchronized void nextFrame(){
		myPresses = myNewPresses;
		myReleases = myNewReleases;
		myNewPresses = new HashSet<Integer>();
		myNewReleases = new HashSet<Integer>();
	}
	
	public synchronized boolean wasPressed(int button){
		return myPresses.contains(button);
	}
	
	public synchronized boolean wasReleased(int button){
		return myReleases.contains(button);
	}
	
	/**
	 * The mouse's last position in world coordinates.
	 */
	public synchronized double[] getPosition(){
		return myCamera.pixelToWorld(myX, myY, myWidth, myHeight);
	}
	
	private synchronized void moveTo(MouseEvent e){
		myX = e.getX();
		myY = e.getY();
		myWidth = Math.max(1, e.getComponent().getWidth());
		myHeight = Math.max(1, e.getComponent().getHeight());
	}
	
	@Override
	public synchronized void mousePressed(MouseEvent e){
		moveTo(e);
		myNewPresses.add(e.getButton());
	}
	
	@Override
	public synchronized void mouseReleased(MouseEvent e){
		moveTo(e);
		myNewReleases.add(e.getButton());
	}
	
	@Override
	public void mouseDragged(MouseEvent e){
		moveTo(e);
	}
	
	@Override
	public void mouseMoved(MouseEvent e){
		moveTo(e);
	}
	
	@Override
	public void mouseClicked(MouseEvent e){
	}
	
	@Override
	public void mouseEntered(MouseEvent e){
	}
	
	@Override
	public void mouseExited(MouseEvent e){
	}
	
}
