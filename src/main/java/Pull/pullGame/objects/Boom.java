/*
 * Plays an expanding ring burst around a subject, with no physics. Fifteen rings start at scales
 * from 1 down to 1/15 and grow on each update while their brightness pulses. Once the first and
 * largest ring passes scale 2 it is destroyed, and when none remain the burst destroys itself.
 */
package Pull.pullGame.objects;

import Pull.CircularGameObject;
import Pull.GameObject;

import java.util.LinkedList;
import java.util.List;

/*
 * An ball animation without physics
 */
public class Boom extends GameObject {
	
	private double timeline;
	private double[] myCol;
	List<CircularGameObject> trail;
	int numTrail = 15;
	
	public Boom(GameObject subject, double[] col) {
		super(subject);
		this.myCol = col;
		this.trail = new LinkedList<CircularGameObject>();
		for (int i = 0; i < numTrail; i ++) {
			CircularGameObject trail_part = new CircularGameObject(this, 1, null,col);
			trail_part.setScale((numTrail-i)/(double)numTrail);
			trail_part.setParent(GameObject.ROOT);
			trail.add(trail_part);
		}
		this.timeline = 0;
	}
	
	@Override
	public void update(double t) {
		super.update(t);
		this.timeline += t/0.2;
		while(timeline > 2*Math.PI) timeline -=2*Math.PI;
		double phaseOffset = 0;
		for (CircularGameObject trail_part : trail) {
			// The offset grows by 2π/5 per ring, so the 15 rings span 6π and show three brightness
			// waves. The timeline advances 5 radians per unit of t.
			phaseOffset += 2*Math.PI/numTrail*3;
			if (myCol != null && myCol.length >= 3) {
				trail_part.setLineColour(new double[]{myCol[0]*(Math.sin(timeline+phaseOffset)+1)/2,myCol[1]*(Math.sin(timeline+phaseOffset)+1)/2,myCol[2]*(Math.sin(timeline+phaseOffset)+1)/2});
		   	}
			// Growth follows this object's global scale. At scale 1 the first ring passes 2 after
			// about 15 updates, and the later rings follow roughly one update apart.
			trail_part.setScale(trail_part.getScale()+getGlobalScale()/numTrail);
		}
		
		
		if (trail.get(0).getScale() > 2) {
			CircularGameObject first = trail.get(0);
			trail.remove(0);
			first.destroy();
		}
		if (trail.isEmpty())
			this.destroy();
	}

}
