/*
 * Motion state (heading in radians, speed, spin, mass) and collidability that PhysicsEngine reads
 * and rewrites every frame.
 */
package Pull.pullGame;

public interface PhysicalObject {
	
	public double getAngle();
	public void setAngle(double angle);
	public double getVelocity();
	public void setVelocity(double velocity);
	public double getSpin();
	public void setSpin(double spin);
	public double getMass();
	public void setMass(double mass);
	public boolean isCollidable();
	public void setCollidable(boolean coll);
	
}
