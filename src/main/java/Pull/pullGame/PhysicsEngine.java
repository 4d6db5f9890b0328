/*
 * Runs the table physics once per rendered frame, on top of GameEngine's display. Each frame it
 * first handles a click on the reset object. Then, for every ball, it applies repulsion from
 * touching balls, reflects the ball off walls, and removes non-white balls that reach a sink,
 * ending the game when one object is left. Last, it pulls each object not in wall contact toward
 * all others. Motion is held as each object's angle and velocity, and pushObject adds force
 * vectors to that polar pair.
 */
package Pull.pullGame;

import Pull.Camera;
import Pull.GameEngine;
import Pull.GameObject;
import Pull.Mouse;
import Pull.pullGame.objects.Ball;
import Pull.pullGame.objects.BoundaryObject;
import Pull.pullGame.objects.SinkObject;
import Pull.pullGame.objects.WhiteBall;

import com.jogamp.opengl.GLAutoDrawable;

import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class PhysicsEngine extends GameEngine {
	
	/**
	 * Balls that were touching a wall on an earlier frame; membership suppresses repeat
	 * reflections and the attraction pass.
	 */
	List<PhysicalObject> prevBoundary = new LinkedList<>();
	public List<PhysicalObject> phyObj = new LinkedList<>();
	GameObject resetButton = null;
	Callable<Void> resetFunction;
	/**
	 * The game timer counts from the moment the engine is constructed.
	 */
	final long startTime = System.currentTimeMillis();

	public PhysicsEngine(Camera camera) {
		super(camera);
	}

	public void addObj(PhysicalObject obj) {
		phyObj.add(obj);
	}
	
	public void addReset(GameObject button, Callable<Void> reset) {
		resetButton = button;
		resetFunction = reset;
	}

	@Override
	public void display(GLAutoDrawable gl) {
		super.display(gl);
		
		// A left press within 0.2 of the reset object destroys every ball, empties the list and
		// has the callback repopulate it; nothing happens until addReset has been called.
		if (Mouse.theMouse.wasPressed(MouseEvent.BUTTON1) && resetButton != null
				&& resetButton.containPoint(Mouse.theMouse.getPosition(), 0.2)) {
			for (PhysicalObject obj : phyObj) {
				if (obj instanceof Ball) {
					((Ball) obj).destroy();
				}
			}
			phyObj.clear();
			try {
				resetFunction.call();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Iterates over a copy because sunk balls are removed from phyObj inside the loop.
		List<PhysicalObject> allObj = new LinkedList<>(phyObj);
		
		for (PhysicalObject obj : allObj) {
			if (obj instanceof Ball) {
				Ball bObj = (Ball) obj;
				// Everything within 1.1 of the ball's centre counts as touching.
				List<GameObject> touching = collision(bObj.getGlobalPosition(),1.1);
				double xTotal = 0;
				double yTotal = 0;
				boolean canHitBoundary = false;
				boolean hitSink = false;
				for (GameObject o : touching) {
					if (obj != o && o instanceof Ball) {
						double[] thisPos = bObj.getGlobalPosition();
						double[] otherPos = o.getGlobalPosition();
						// Offsets from the touching balls add up to a push directly away from
						// them. For example, one ball 1 unit to the left gives xTotal 1 and a push
						// of 0.05 to the right.
						xTotal += thisPos[0] - otherPos[0];
						yTotal += thisPos[1] - otherPos[1];
					}
					if (obj != o && o instanceof BoundaryObject) {
						if (!prevBoundary.contains(obj)) {
							// Mirrors the heading about the wall's direction (new angle = 2 × wall
							// − old angle) and cuts the speed to 60%.
							double wallAngle = o.getGlobalRotation()/180*Math.PI;
							double diffAngle = wallAngle - obj.getAngle();
							obj.setAngle(wallAngle+diffAngle);
							obj.setVelocity(obj.getVelocity()*0.6);
						}
						canHitBoundary = true;
					}
					if (obj != o && o instanceof SinkObject && !(obj instanceof WhiteBall)) {
						((SinkObject) o).hit(bObj.getFillColour());
						hitSink = true;
					}
				}
				if (!canHitBoundary && prevBoundary.contains(obj)) {
					prevBoundary.remove(obj);
				} else if (canHitBoundary) {
					prevBoundary.add(obj);
				}
				pushObject(obj,Math.atan2(yTotal, xTotal),Math.sqrt(xTotal*xTotal+yTotal*yTotal)/20);
				
				if (hitSink) {
					phyObj.remove(obj);
					bObj.destroy();
					// One object left, which here is the white ball, ends the game; elapsed
					// seconds are truncated by integer division.
					if (phyObj.size() == 1) {
						System.out.println("DONE!");
						long endTime = System.currentTimeMillis();
						System.out.println("Your time: "+(endTime-startTime)/1000 + "s");
						// Shown after this frame: GLJPanel draws inside a Swing paint, and a modal
						// dialog opened within it would stay blank.
						SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, "Your time: "+(endTime-startTime)/1000 + "s"));
					}
				}
			}
		}
		
		// The attraction pass skips balls that are in wall contact.
		for (PhysicalObject obj : allObj) {
			if (prevBoundary.contains(obj)) {
				continue;
			}
			for (PhysicalObject o : allObj) {
				if (obj != o && obj instanceof GameObject && o instanceof GameObject) {
					GameObject aObj = (GameObject) obj;
					GameObject bObj = (GameObject) o;
					double[] aPos = aObj.getGlobalPosition();
					double[] bPos = bObj.getGlobalPosition();
					double total = 0;
					for (int i = 0; i < 2; i++) {
						total += (aPos[i] - bPos[i])*(aPos[i] - bPos[i]);
					}
					// Pairs closer than about 1.58 (squared distance 2.5) do not attract, which
					// avoids huge forces at tiny separations.
					if (total < 2.5) {
						continue;
					}
					double theta = Math.atan2(aPos[1]-bPos[1], aPos[0]-bPos[0]);
					// A negative force along the direction from o to obj pulls obj toward o. At
					// distance 2 the squared distance is 4, giving a pull of 0.005.
					pushObject(obj,theta,-0.02/total);
				}
			}
			// Speed is capped at 0.9 after all the pulls have been applied.
			obj.setVelocity(Math.min(obj.getVelocity(),0.9));
		}
		
	}

	/**
	 * Converts the polar motion to x,y, adds the force vector and converts back. For example,
	 * heading 0 at speed 0.1 plus a force of 0.1 at π/2 becomes heading π/4 at about 0.141.
	 */
	private void pushObject(PhysicalObject obj, double theta, double force) {
		double moveAng = obj.getAngle();
		double vel = obj.getVelocity();
		double x = vel*Math.cos(moveAng);
		double y = vel*Math.sin(moveAng);
		double newX = x + force*Math.cos(theta);
		double newY = y + force*Math.sin(theta);
		double newAngle = Math.atan2(newY, newX);
		double newVel = Math.sqrt(newX*newX + newY*newY);
		obj.setAngle(newAngle);
		obj.setVelocity(newVel);
	}

}
