/*
 * Builds an animated composite object under the root: a primary circle, a spinning polygon
 * highlight and an offset spot as children, plus a trail of circles reparented to the root.
 * setFillColour recolours primary, spot and highlight, so the constructor calls it only after all
 * three exist. The constructor sets ready last, so update does nothing before then.
 */
package Pull;

import java.util.LinkedList;
import java.util.List;

public class MyCoolGameObject extends GameObject {
	CircularGameObject primary;
	PolygonalGameObject highlight;
	CircularGameObject spot;
	List<CircularGameObject> trail;
	int numTrail = 40;
	boolean ready = false;
	
	public MyCoolGameObject(){
		super(GameObject.ROOT);
		double[] colour = new double[]{1, 0.2, 0, 1};
		double[] highlightPoints = new double[]{397.96652, 374.16239, 385.243770938, 375.598649844, 371.6571475, 380.44017875, 358.162290312,
			389.639325781, 345.71484, 404.14844, 340.511855, 416.918804219, 340.16161, 431.22379125, 341.966650156,
			438.231543027, 345.1773375, 444.758680156, 349.857826094, 450.51711252, 356.07227, 455.21875,
			370.312820625, 460.333324844, 384.2778475, 460.23528625, 396.193308125, 455.843334531, 404.28516,
			448.07617, 407.00977, 439.14648, 413.4375, 439.30078, 420.674920625, 442.267814219, 426.360655,
			447.86598625, 429.722994375, 456.039465156, 429.99023, 466.73242, 428.373891211, 475.26567125,
			425.506317813, 483.137251875, 420.985428008, 489.944890937, 414.40914, 495.2863175, 405.375371992,
			498.759260625, 393.482042187, 499.961449375, 378.327068789, 498.490612812, 359.50837, 493.94448,
			372.651766445, 500.727910313, 385.968339062, 505.10974875, 399.183907773, 507.072985313, 412.0242925,
			506.60061, 424.215313164, 503.675612812, 435.482789688, 498.28098375, 445.552541992, 490.399712813,
			454.15039, 480.01479, 459.369023906, 467.087426719, 459.71753375, 452.41297875, 457.90836627,
			445.205771543, 454.693116719, 438.504001406, 450.008934746, 432.621737754, 443.79297, 427.87305,
			429.552419375, 422.758473594, 415.5873925, 422.85650875, 403.671931875, 427.248457031, 395.58008,
			435.01562, 392.85547, 443.94531, 386.42773, 443.79102, 378.927970625, 440.773948906, 372.805005,
			435.09221875, 369.355219375, 426.901489219, 369.875, 416.35742, 372.77878084, 410.077338887,
			376.964963594, 406.963469844, 381.832554863, 406.022538066, 386.78056125, 406.26126875, 394.513845781,
			406.304618281, 396.097137129, 404.12268752, 395.35687, 399.14732, 388.771708828, 394.764905527,
			386.506769375, 390.378965469, 387.389278984, 386.171162363, 390.246465, 382.32315875, 397.193775625,
			376.433200156, 398.938354922, 374.754570254, 397.96652, 374.16239, 397.96652, 374.16239};
	
		primary = new CircularGameObject(this, 0.95, colour, null);
	
		trail = new LinkedList<CircularGameObject>();
	
		for(int i = 0; i<numTrail; i++){
			CircularGameObject circle = new CircularGameObject(this, 1, null, colour);
			// Initial scales rise linearly from 1/40 for the first circle to 1 for the last, so
			// the smallest circle is at the head that update recycles.
			circle.setScale((double)(i+1)/numTrail);
			circle.setParent(GameObject.ROOT);
			trail.add(circle);
		}
	
		highlight = new PolygonalGameObject(this, highlightPoints, colour, null);
		// The highlight outline is recentred so its larger bounding-box side is 1, then enlarged
		// 1.7 times.
		highlight.normalizePoints();
		highlight.scale(1.7);
		
		this.myLineColour = colour;
		spot = new CircularGameObject(this, 0.2, colour, null);
		spot.translate(0.35, 0);
		
		timeline = 0;
		setFillColour(colour);
		
		ready = true;
	}
	
	private double[] myFillColour;
	protected double[] myLineColour;
	private double timeline;
	
	public double[] getFillColour() {
		return myFillColour;
	}
	public void setFillColour(double[] myFillColour) {
		this.myFillColour = myFillColour;
		// The derived colours lighten the first three channels by 0.2 for the highlight and 0.5
		// for the spot, drop any alpha and are not clamped: {1, 0.2, 0, 1} gives {1.2, 0.4, 0.2}
		// and {1.5, 0.7, 0.5}.
		double[] hLine = new double[3];
		hLine[0] = myFillColour[0]+0.2;
		hLine[1] = myFillColour[1]+0.2;
		hLine[2] = myFillColour[2]+0.2;
		
		double[] sLine = new double[3];
		sLine[0] = myFillColour[0]+0.5;
		sLine[1] = myFillColour[1]+0.5;
		sLine[2] = myFillColour[2]+0.5;
		
		primary.setFillColour(this.myFillColour);
		spot.setFillColour(sLine);
		highlight.setFillColour(hLine);
		
	}
	public double[] getLineColour() {
		return myLineColour;
	}
	public void setLineColour(double[] newColour) {
		this.myLineColour = newColour;
	}
	
	@Override
	public void destroy(){
		super.destroy();
		// Trail circles sit under ROOT rather than this object, so they are destroyed here in
		// addition to super.destroy.
		for(GameObject g: trail){
			g.destroy();
		}
	}
	
	@Override
	public boolean containPoint(double[] point, double tolerance) {
		// Only the primary circle counts for hit tests; the highlight, spot and trail are ignored.
		return primary.containPoint(point, tolerance);
	}
	
	@Override
	public void update(double dt){
		if(ready){
			highlight.rotate(-5);
			// The phase advances one radian per 0.2 time units and is wrapped back to at most 2π.
			timeline = timeline + dt/0.2;
			while(timeline>2*Math.PI){
				timeline = timeline-2*Math.PI;
			}
		
			double timediff = 0;
			for(CircularGameObject g : trail){
				// Each circle's phase offset grows by 6π/40, so the 40 circles span three sine
				// waves; the line colour is scaled by (sin + 1)/2, a factor between 0 and 1.
				timediff += 2*Math.PI/numTrail*3;
				if((this.myLineColour != null)&&(this.myLineColour.length>=3)){
					g.setLineColour(new double[]{
							myLineColour[0]*(Math.sin(timeline+timediff)+1)/2,
							myLineColour[1]*(Math.sin(timeline+timediff)+1)/2,
							myLineColour[2]*(Math.sin(timeline+timediff)+1)/2});
				}
				// Every circle shrinks by getGlobalScale()/40 per update; with a global scale of
				// 1, a circle at scale 1 reaches 0 after 40 updates.
				g.setScale(g.getScale()-getGlobalScale()/numTrail);
			}
			// The head circle is reset to scale 1 and position (0, 0) while parented to this
			// object, returned to ROOT, then moved to the tail, so one circle is recycled per
			// update.
			trail.get(0).setParent(this);
			trail.get(0).setScale(1);
			trail.get(0).setPosition(0, 0);
			trail.get(0).setParent(GameObject.ROOT);
			trail.add(trail.get(0));
			trail.remove(0);
		}
	}
}
