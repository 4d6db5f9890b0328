/*
 * Draws one straight segment between two local endpoints in the object's line colour, and
 * hit-tests a point by mapping it into the local frame and measuring its distance to that segment.
 */
package Pull;

import com.jogamp.opengl.GL2;

public class LineGameObject extends GameObject {
	
	/**
	 * Endpoints as x0, y0, x1, y1 in local coordinates; the short constructor makes the unit
	 * segment from (0,0) to (1,0).
	 */
	private double[] myLine = null;
	private double[] myLineColour;
	
	public LineGameObject(GameObject parent, double[] lineColour){
		super(parent);
		this.myLine = new double[4];
		myLine[0] = 0;
		myLine[1] = 0;
		myLine[2] = 1;
		myLine[3] = 0;
		this.myLineColour = lineColour;
	}
	
	public LineGameObject(GameObject parent, double x0, double y0, double x1, double y1, double[] lineColour){
		super(parent);
		this.myLine = new double[4];
		myLine[0] = x0;
		myLine[1] = y0;
		myLine[2] = x1;
		myLine[3] = y1;
		this.myLineColour = lineColour;
	}
	
	public double[] getLineColour() {
		return myLineColour;
	}
	public void setLineColour(double[] newColour) {
		this.myLineColour = newColour;
	}
	
	@Override
	public boolean containPoint(double[] point, double tolerance){
		//transform point into local frame
		double[] p = globalPointToLocalFrame(point);
		
		double[] A = new double[]{myLine[0], myLine[1]};
		double[] B = new double[]{myLine[2], myLine[3]};
		double dist = Math.abs(MathUtil.cross(A, B, p)/MathUtil.norm2(A, B)); //minimum distance from the infinite line
		if(MathUtil.dot(A, B, p)>0) //then point is beyond B, the distance is from p to B
			dist = MathUtil.norm2(B,  p);
		if(MathUtil.dot(B, A, p)>0) //then point is beyond A, the distance is from p to A
			dist = MathUtil.norm2(A, p);
		
		// The comparison is strict, so a point exactly tolerance away is not contained.
		return dist<tolerance;
	}
	
	@Override
	public void drawSelf(GL2 gl){
		gl.glPushMatrix();
		
		// Nothing is drawn unless the colour has at least three components; a fourth component is
		// used as alpha. The segment is drawn at z = 0.
		if((this.myLineColour != null)&&(this.myLineColour.length>=3)){
			if(this.myLineColour.length>=4){
				gl.glColor4d(myLineColour[0], this.myLineColour[1], this.myLineColour[2], this.myLineColour[3]);
			}else{
				gl.glColor3d(myLineColour[0], this.myLineColour[1], this.myLineColour[2]);
			}
			
			gl.glBegin(GL2.GL_LINE_STRIP);
			gl.glVertex3d(this.myLine[0], this.myLine[1], 0.0);
			gl.glVertex3d(this.myLine[2], this.myLine[3], 0.0);
			gl.glEnd();
		}
		
		gl.glPopMatrix();
	}
	
}
