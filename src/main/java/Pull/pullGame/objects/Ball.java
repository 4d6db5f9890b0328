/*
 * Models a ball that steers itself: each update turns its travel angle by the spin and then moves
 * the ball a fixed distance along the new heading, so with constant spin it traces a circle. The
 * other accessors only store angle, speed, spin, mass and collidability for other code to read or
 * change.
 */
package Pull.pullGame.objects;

import Pull.MyCoolGameObject;
import Pull.pullGame.PhysicalObject;

/*
 * A basic Ball scene object
 */
public class Ball extends MyCoolGameObject implements PhysicalObject {

	protected double travelAngle = 0;
	protected double travelVelocity = 0;
	private double travelSpin = 0;
	private boolean collidable = false;
	private double mass = 0;
	
	/**
	 * With these defaults the ball moves 0.09 units per update while turning 0.1 radians, so one
	 * full circle takes about 63 updates.
	 */
	public Ball() {
		this.travelVelocity = 0.09;
		this.travelAngle = 0;
		this.travelSpin = 0.1;
	}
	
	@Override
	public void update(double t) {
		super.update(t);
		this.travelAngle += this.travelSpin;
		// The step ignores t, so speed is per call. From angle 0, the first call turns to 0.1 and
		// moves about (0.0896, 0.0090).
		this.translate(this.travelVelocity * Math.cos(this.travelAngle), this.travelVelocity * Math.sin(this.travelAngle));
	}
	
	@Override
	public double getAngle() {
		return this.travelAngle;
	}
	
	@Override
	public void setAngle(double angle) {
		this.travelAngle = angle;
	}

	@Override
	public double getVelocity() {
		return this.travelVelocity;
	}

	@Override
	public void setVelocity(double velocity) {
		this.travelVelocity = velocity;
	}

	@Override
	public double getSpin() {
		return this.travelSpin;
	}

	@Override
	public void setSpin(double spin) {
		this.travelSpin = spin;
	}
	
	@Override
	public double getMass() {
		return this.mass;
	}

	@Override
	public void setMass(double mass) {
		this.mass = mass;

	}

	@Override
	public boolean isCollidable() {
		return this.collidable;
	}

	@Override
	public void setCollidable(boolean collidable) {
		this.collidable = collidable;

	}

}
