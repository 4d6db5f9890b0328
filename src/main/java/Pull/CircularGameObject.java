/*
 * A circle of a given radius around the local origin, drawn as a filled disc and an outline. Hit
 * testing maps the point into the local frame and measures its distance to the centre.
 */
package Pull;

import com.jogamp.opengl.GL2;

public class CircularGameObject extends GameObject {
	
	private static final int SEGMENTS = 32;
	
	private double myRadius;
	private double[] myFillColour;
	private double[] myLineColour;
	
	public CircularGameObject(GameObject parent, double radius, double[] fillColour, double[] lineColour){
		super(parent);
		this.myRadius = radius;
		this.myFillColour = fillColour;
		this.myLineColour = lineColour;
	}
	
	public void setFillColour(double[] fillColour) {
		this.myFillColour = fillColour;
	}
	
	public void setLineColour(double[] lineColour) {
		this.myLineColour = lineColour;
	}
	
	@Override
	public boolean containPoint(double[] point, double tolerance){
		double[] p = globalPointToLocalFrame(point);
		return Math.sqrt(p[0]*p[0] + p[1]*p[1]) < myRadius + tolerance;
	}
	
	@Override
	public void drawSelf(GL2 gl){
		// As in PolygonalGameObject, a colour needs three components and a fourth is alpha.
		if(setColour(gl, myFillColour)){
			gl.glBegin(GL2.GL_TRIANGLE_FAN);
			gl.glVertex3d(0, 0, 0);
			for(int i = 0; i<=SEGMENTS; i++){
				vertex(gl, i);
			}
			gl.glEnd();
		}
		if(setColour(gl, myLineColour)){
			gl.glBegin(GL2.GL_LINE_LOOP);
			for(int i = 0; i<SEGMENTS; i++){
				vertex(gl, i);
			}
			gl.glEnd();
		}
	}
	
	private boolean setColour(GL2 gl, double[] colour){
		if((colour == null)||(colour.length<3)){
			return false;
		}
		if(colour.length>=4){
			gl.glColor4d(colour[0], colour[1], colour[2], colour[3]);
		}else{
			gl.glColor3d(colour[0], colour[1], colour[2]);
		}
		return true;
	}
	
	private void vertex(GL2 gl, int i){
		double angle = 2*Math.PI*i/SEGMENTS;
		gl.glVertex3d(myRadius*Math.cos(angle), myRadius*Math.sin(angle), 0.0);
	}
	
}
