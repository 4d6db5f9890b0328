package Pull.pullGame.objects;

import Pull.Mouse;

import com.jogamp.opengl.GL2;

import java.awt.event.MouseEvent;

/*
 * A basic Ball scene object
 */
public class WhiteBall extends Ball{

	private double[] vec = {0,0};
	private boolean drawvec = false;
	
	public WhiteBall() {
		super();
	}
	
	@Override
	public void update(double t) {
		super.update(t);
		if (Mouse.theMouse.wasPressed(MouseEvent.BUTTON1)) {
			drawvec = true;
		}
		if (Mouse.theMouse.wasReleased(MouseEvent.BUTTON1)) {
			double[] p = this.getGlobalPosition();
			// A press this ball saw aims the shot at the release point; else the last aim stays.
			if (drawvec) vec = Mouse.theMouse.getPosition();
			this.travelAngle = Math.atan2(vec[1] - p[1],vec[0] - p[0]);
			// Velocity is negative, so the ball heads away from the release point, like drawing
			// back a cue; speed is drag length / 20, e.g. a 40-unit drag gives 2 per update.
			this.travelVelocity = -Math.sqrt((vec[0] - p[0])*(vec[0] - p[0])+(vec[1] - p[1])*(vec[1] - p[1]))/20;
			drawvec = false;
		}
	}
	
	@Override
	public void draw(GL2 gl) {
		super.draw(gl);
		gl.glPushMatrix();
		if (drawvec && myLineColour != null && myLineColour.length >= 3) {
			// The mouse is sampled here in draw for the aim line, and again in update at release.
			vec = Mouse.theMouse.getPosition();
			double[] point = this.globalPointToLocalFrame(vec);
			if (myLineColour.length >= 4) gl.glColor4d(myLineColour[0],myLineColour[1],myLineColour[2],myLineColour[3]);
			else gl.glColor3d(myLineColour[0],myLineColour[1],myLineColour[2]);
			gl.glBegin(GL2.GL_LINE_STRIP);
			gl.glVertex3d(myTranslation[0], myTranslation[1], 0);
			gl.glVertex3d(point[0]+myTranslation[0], point[1]+myTranslation[1], 0);
			gl.glEnd();
		}
		gl.glPopMatrix();
		
	}

}
