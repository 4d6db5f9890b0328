/*
 * Builds a horizontal boundary line under the scene root, centred on its origin, 20 units long by
 * default or the given width long, in a fixed blue. Point tests go to that line with tolerance d.
 */
package Pull.pullGame.objects;

import Pull.CircularGameObject;
import Pull.GameObject;
import Pull.LineGameObject;
import Pull.PolygonalGameObject;

import java.util.List;

/*
 * A basic Boundary scene object
 */
public class BoundaryObject extends GameObject {

	private double[] myFillColour;
	private double[] myLineColour;
	LineGameObject primary;
	PolygonalGameObject highlight;
	CircularGameObject spot;
	List<CircularGameObject> trail;
	int numTrail = 40;
	
	public BoundaryObject() {
		super(GameObject.ROOT);
		double[] colour = {0,0.5,1,1};
		this.primary = new LineGameObject(this, -10, 0, 10, 0, colour);
	}
	
	public BoundaryObject(double width) {
		super(GameObject.ROOT);
		double[] colour = {0,0.5,1,1};
		this.primary = new LineGameObject(this, -width/2, 0, width/2, 0, colour);
	}
	
	

	public double[] getFillColour() {
		return myFillColour;
	}

	public void setFillColour(double[] myFillColour) {
		this.myFillColour = myFillColour;
	}

	public double[] getLineColour() {
		return myLineColour;
	}

	/**
	 * The stored fill and line colours are never applied to the line, which keeps the colour it
	 * was given in the constructor.
	 */
	public void setLineColour(double[] myLineColour) {
		this.myLineColour = myLineColour;
	}
	
	@Override
	public boolean containPoint(double[] p,double d) {
		return this.primary.containPoint(p, d);
	}
	
	public void hit(double[] col) {
		
	}

}
