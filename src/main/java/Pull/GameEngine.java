/*
 * Drives the scene from the GL panel: each frame updates every live object once, clears the
 * window, sets the camera's view and draws the tree from ROOT.
 */
package Pull;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;

import java.util.ArrayList;
import java.util.List;

public class GameEngine implements GLEventListener {
	
	private Camera myCamera;
	private long myTime;
	private int myWidth = 1;
	private int myHeight = 1;
	
	public GameEngine(Camera camera){
		myCamera = camera;
		Mouse.theMouse.setCamera(camera);
	}
	
	@Override
	public void init(GLAutoDrawable drawable){
		drawable.getGL().glClearColor(0, 0, 0, 1);
		myTime = System.nanoTime();
	}
	
	@Override
	public void dispose(GLAutoDrawable drawable){
	}
	
	@Override
	public void display(GLAutoDrawable drawable){
		long time = System.nanoTime();
		double dt = (time - myTime)/1e9;
		myTime = time;
		Mouse.theMouse.nextFrame();
		
		// Objects are updated from the flat list rather than through their parents, so an object
		// is updated even when its parent does not update its children.
		for(GameObject g: GameObject.ALL_OBJECTS){
			g.update(dt);
		}
		
		GL2 gl = drawable.getGL().getGL2();
		gl.glClear(GL.GL_COLOR_BUFFER_BIT);
		myCamera.setView(gl, myWidth, myHeight);
		GameObject.ROOT.draw(gl);
	}
	
	@Override
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height){
		myWidth = Math.max(1, width);
		myHeight = Math.max(1, height);
	}
	
	/**
	 * Every live object that contains the point within the tolerance.
	 */
	public List<GameObject> collision(double[] point, double tolerance){
		List<GameObject> found = new ArrayList<GameObject>();
		for(GameObject g: GameObject.ALL_OBJECTS){
			if(g.containPoint(point, tolerance)){
				found.add(g);
			}
		}
		return found;
	}
	
}
