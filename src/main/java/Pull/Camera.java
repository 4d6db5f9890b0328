/*
 * The viewpoint of the scene. The window shows the camera's local -1 to 1 across its shorter
 * side, widened along the longer side to keep the aspect, so scaling the camera widens the view.
 */
package Pull;

import com.jogamp.opengl.GL2;

public class Camera extends GameObject {
	
	public Camera(GameObject parent){
		super(parent);
	}
	
	/**
	 * Sets the projection and model view so that the tree drawn from ROOT is seen through this
	 * camera in a window of the given size in pixels.
	 */
	public void setView(GL2 gl, int width, int height){
		double side = Math.min(width, height);
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrtho(-width/side, width/side, -height/side, height/side, -1, 1);
		gl.glMatrixMode(GL2.GL_MODELVIEW);
		gl.glLoadIdentity();
		double[] position = getGlobalPosition();
		gl.glScaled(1/getGlobalScale(), 1/getGlobalScale(), 1);
		gl.glRotated(-getGlobalRotation(), 0, 0, 1);
		gl.glTranslated(-position[0], -position[1], 0);
	}
	
	/**
	 * Maps a pixel of a window of the given size, y growing downwards, to world coordinates.
	 */
	public double[] pixelToWorld(double x, double y, int width, int height){
		double side = Math.min(width, height);
		return localPointToGlobal(new double[]{(2*x - width)/side, (height - 2*y)/side});
	}
	
}
