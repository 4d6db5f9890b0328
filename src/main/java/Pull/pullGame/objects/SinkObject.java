/*
 * Draws a sink as a dark circle. Thirty rings shrink continuously toward the centre, and two
 * rotating highlight shapes sit behind them. Each update turns the highlights, darkens or
 * brightens each ring along a travelling sine wave based on the line colour, and shrinks every
 * ring by one thirtieth. The smallest ring is then recycled as a full-size ring at the end of the
 * list. A hit spawns a Boom burst in the given colour around the sink. containPoint only tests the
 * central circle.
 */
package Pull.pullGame.objects;

import Pull.CircularGameObject;
import Pull.GameObject;
import Pull.PolygonalGameObject;

import java.util.LinkedList;
import java.util.List;

/*
 * A basic Sink scene object
 */
public class SinkObject extends GameObject {

	private double[] myFillColour;
	private double[] myLineColour;
	CircularGameObject primary;
	List<PolygonalGameObject> highlight;
	private double timeline;
	List<CircularGameObject> trail;
	int numTrail = 30;
	
	public SinkObject() {
		super(GameObject.ROOT);
		double[] colour = {0.2,0.2,0.2,1};
		// The highlight colour is the base colour brightened by 0.1 per channel. It has three
		// entries, so it carries no alpha.
		double[] hcolour = {colour[0]+0.1, colour[1]+0.1, colour[2]+0.1};
		double[] points = {
                452.85715,
                160.93363,
                394.871781094,
                172.068957813,
                367.593372051,
                179.586500898,
                342.22729625,
                189.8793175,
                319.350665918,
                204.053923164,
                309.026240374,
                212.942683003,
                299.540593281,
                223.216833437,
                290.965863669,
                235.014688911,
                283.374190566,
                248.474563867,
                276.837713,
                263.734772749,
                271.42857,
                280.93363,
                267.701386343,
                298.677339055,
                265.995895273,
                315.516095254,
                266.061898521,
                331.504200896,
                267.649197813,
                346.695958281,
                274.386891445,
                374.90763748,
                284.20739,
                400.58555125,
                305.090457187,
                446.077756094,
                312.149853477,
                466.760883965,
                313.958323345,
                476.776762312,
                314.28571,
                486.64792,
                315.031100317,
                496.209019014,
                318.024524258,
                505.360290547,
                329.340338438,
                523.043975625,
                363.38189,
                560.210285,
                380.447089102,
                582.135407109,
                387.752551733,
                594.467756416,
                393.768211563,
                607.916839375,
                398.140284946,
                622.6353121,
                400.514988242,
                638.775830703,
                400.538537808,
                656.491051299,
                397.85715,
                675.93363,
                392.593826345,
                695.183073896,
                385.281814043,
                712.306401328,
                376.182692336,
                727.437540908,
                365.558040469,
                740.71042125,
                353.669437683,
                752.258970967,
                340.778463223,
                762.217118672,
                313.03571625,
                777.8979225,
                284.422433496,
                788.824261641,
                257.031248906,
                796.067565,
                214.28571,
                803.79078,
                209.465501567,
                805.01915657,
                209.87583207,
                805.950378965,
                224.006692187,
                806.469352344,
                251.915454961,
                804.443682363,
                288.839285,
                798.96935125,
                330.015346914,
                789.14234123,
                350.709578765,
                782.314076077,
                370.680805313,
                774.058634531,
                389.333672134,
                764.263014373,
                406.072824805,
                752.814213379,
                420.302908901,
                739.599229329,
                431.42857,
                724.50506,
                439.515379417,
                708.546458584,
                445.196706113,
                692.796074453,
                448.728897761,
                677.227749658,
                450.368302031,
                661.81532625,
                448.994139121,
                631.353551797,
                443.12499875,
                601.2014875,
                426.104911094,
                540.989435,
                419.055526543,
                510.510919609,
                415.71429,
                479.50506,
                414.205857693,
                468.691859512,
                410.45940123,
                457.827358438,
                397.604188594,
                435.865639375,
                379.852197598,
                413.4622725,
                359.90697375,
                390.4596275,
                340.472062559,
                366.700074063,
                324.251009531,
                342.025981875,
                318.1905378,
                329.296724277,
                313.947360176,
                316.279720625,
                311.859419846,
                302.955267129,
                312.26466,
                289.30366,
                316.217412073,
                272.569427852,
                323.300862207,
                256.98844375,
                332.982268777,
                242.562471836,
                344.728890156,
                229.29327625,
                358.007984719,
                217.182621133,
                372.28681084,
                206.232270625,
                401.71269125,
                187.81954,
                428.744598379,
                174.0691975,
                449.120599219,
                164.99535625,
                458.578760762,
                160.612129375,
                457.881797732,
                160.18390668,
                452.85715,
                160.93363,
                452.85715,
                160.93363};
		// The central circle is built with 0.95 where the rings use 1. It is the only shape that
		// point tests check.
		this.primary = new CircularGameObject(this, 0.95, colour, colour);
		this.trail = new LinkedList<CircularGameObject>();
		for (int i = 0; i < this.numTrail; i ++) {
			CircularGameObject trail_part = new CircularGameObject(this, 1, null,colour);
			// Ring i starts at scale (i+1)/30, so the list runs from 1/30 up to full size.
			trail_part.setScale((i+1)/(double)this.numTrail);
			trail.add(trail_part);
		}
		this.highlight = new LinkedList<PolygonalGameObject>();
		// Both highlights share the same coordinate list. Each is normalized before scaling, so
		// the 1.7 factor applies to the normalized points.
		PolygonalGameObject new_highlight = new PolygonalGameObject(this, points, hcolour, null);
		new_highlight.normalizePoints();
		new_highlight.scale(1.7);
		this.highlight.add(new_highlight);
		new_highlight = new PolygonalGameObject(this, points, hcolour, null);
		new_highlight.normalizePoints();
		// The second copy is turned 90 before scaling. Both copies rotate by the same amount on
		// each update, so they keep that offset.
		new_highlight.rotate(90);
		new_highlight.scale(1.7);
		this.highlight.add(new_highlight);
		
		// The trail pulse in update reads the line colour, so the rings start out pulsing in the
		// base grey. The fill colour stays null until it is set.
		this.myLineColour = colour;
		this.timeline = 0;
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

	public void setLineColour(double[] myLineColour) {
		this.myLineColour = myLineColour;
	}
	
	@Override
	public boolean containPoint(double[] p,double d) {
		return this.primary.containPoint(p, d);
	}
	
	@Override
	public void update(double t) {
		// The highlights turn 5 on every update, whatever the value of t.
		for (PolygonalGameObject poly : this.highlight) {
			poly.rotate(5);
		}
		// The timeline grows by 5 radians per unit of t and is wrapped back into the range 0 to
		// 2π. This keeps the sine argument small.
		this.timeline += t/0.2;
		while(this.timeline > 2*Math.PI) this.timeline -=2*Math.PI;
		double phaseOffset = 0;
		for (CircularGameObject trail_part : trail) {
			// Here the step is 2π·3/30 = π/5 per ring, which again gives three brightness waves
			// across the 30 rings. Each ring's brightness is (sin+1)/2 times the colour, a factor
			// between 0 and 1.
			phaseOffset += 2*Math.PI/numTrail*3;
			// If the line colour is null or has fewer than three entries, the rings keep the
			// colour they already have.
			if (myLineColour != null && myLineColour.length >= 3) {
				trail_part.setLineColour(new double[]{myLineColour[0]*(Math.sin(timeline+phaseOffset)+1)/2,myLineColour[1]*(Math.sin(timeline+phaseOffset)+1)/2,myLineColour[2]*(Math.sin(timeline+phaseOffset)+1)/2});
		   	}
			// Each ring shrinks by one thirtieth of its full size per update, so a ring goes from 1
			// to 0 in 30 updates, matching the ring count.
			trail_part.setScale(trail_part.getScale()-1.0/numTrail);
		}
		// recycle the smallest ring as a new full-size ring at the end
		trail.get(0).setScale(1);
		// The ring is moved back to the centre as it is reset to full size.
		trail.get(0).setPosition(0,0);
		// The ring is appended before remove(0), so remove(0) takes out the list head, which is
		// this same ring, and leaves the copy at the end. In steady state the scales after the
		// shrink are 0 through 29/30. Recycling the head restores the ordered scales 1/30 through
		// 1 that the constructor set up.
		trail.add(trail.get(0));
		trail.remove(0);
	}
	
	public void hit(double[] col) {
		// The burst takes this sink as its subject and the hit colour for its pulses. It is not
		// kept here, because it destroys itself once all its rings are gone.
		new Boom(this, col);
	}

}
