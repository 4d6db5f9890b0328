/*
 * Builds and runs the Pull window: a Swing frame holding an OpenGL panel that a PhysicsEngine
 * redraws at 60 frames per second. init must run first, because it creates the shared engine that
 * resetGame fills. It then adds two decorative polygons, wall segments at x = ±30 and y = ±16, and
 * six sinks, and finally places the balls. The second polygon is handed to the engine as a reset
 * button, with this frame as the Callable, so a click on it reaches call and refills the table.
 */
package Pull;

import Pull.pullGame.PhysicsEngine;
import Pull.pullGame.objects.Ball;
import Pull.pullGame.objects.BoundaryObject;
import Pull.pullGame.objects.SinkObject;
import Pull.pullGame.objects.WhiteBall;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLJPanel;
import com.jogamp.opengl.util.FPSAnimator;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class Pull_2 extends JFrame implements Callable<Void> {
	private static final long serialVersionUID = 1L;
	
	private GLJPanel myPanel;
	
	/**
	 * Eagerly built single instance; the private constructor keeps other code from creating a
	 * second frame.
	 */
	public static final Pull_2 theGame = new Pull_2();
	/**
	 * Static so resetGame and other classes can reach the engine; it is null until init assigns
	 * it, so calling resetGame before init throws NullPointerException.
	 */
	public static PhysicsEngine theEngine;
	
	private Pull_2() {
		super("Pull");
	}
	
	/**
	 * Maps an angle in radians to an RGBA colour by walking six equal stages of a hue wheel, with
	 * channels capped at 0.7. The angle becomes a fraction of a turn, stage is the sixth it falls
	 * in, and fraction is how far into that sixth. Rising shrinks and falling grows across a
	 * stage. Example: π/4 gives 0.125 of a turn, or 0.75 sixths, so stage 0 and fraction 0.75,
	 * which yields {0.7, 0.525, 0, 1}.
	 */
	private double[] colorGen(double angle) {
		angle /= 2*Math.PI;
		double saturation = 0.7;
		int stage = (int) (angle*6);
		double fraction = (angle*6-stage);
		double lowest = 0;
		double rising = saturation*(1 - fraction);
		double peak = saturation;
		double falling = saturation*(1- (1-fraction));
		switch (stage) {
			case 0:
				return new double[] {peak, falling, lowest, 1};
			case 1:
				return new double[] {rising, peak, lowest, 1};
			case 2:
				return new double[] {lowest, peak, falling, 1};
			case 3:
				return new double[] {lowest, rising, peak, 1};
			case 4:
				return new double[] {falling, lowest, peak, 1};
			case 5:
				return new double[] {peak, lowest, rising, 1};
			// Reached when the stage lies outside 0 to 5, for example for angles of a full turn or
			// more, giving a grey whose channels equal the turn fraction.
			default:
				return new double[] {angle, angle, angle, 1};
		}
	}
	
	/**
	 * Registers eight coloured balls, one every 45 degrees on a circle of radius 7, plus a
	 * stationary white ball. Each ball's heading is its position angle plus a quarter turn, so at
	 * speed 0.1 it starts out along the circle's tangent.
	 */
	public void resetGame() {
		double step = Math.PI/4;
		// Stopping half a step short of 2π keeps accumulated floating-point error from admitting a
		// ninth ball at about 2π, which would duplicate the ball at 0.
		for (double dir = 0; dir < 2*Math.PI - step/2; dir += step) {
			Ball ball = new Ball();
			ball.setFillColour(colorGen(dir));
			ball.setLineColour(colorGen(dir));
			ball.setSpin(0);
			ball.setAngle(dir + Math.PI/2);
			ball.setVelocity(0.1);
			theEngine.addObj(ball);
			ball.translate(7*Math.cos(dir), 7*Math.sin(dir));
		}
		
		{
			// The white ball is the one ball the engine never sinks.
			double[] color = new double[]{0.8,0.8,0.8,1};
			WhiteBall ball = new WhiteBall();
			ball.setFillColour(color);
			ball.setLineColour(color);
			ball.setSpin(0);
			ball.setAngle(0);
			ball.setVelocity(0);
			theEngine.addObj(ball);
		}
	}
	
	/**
	 * Sets up rendering, input and the static scene, assigning theEngine before resetGame runs at
	 * the end.
	 */
	private void init() throws IOException {
		GLProfile myProfile = GLProfile.getDefault();
		GLCapabilities myCaps = new GLCapabilities(myProfile);
		myPanel = new GLJPanel(myCaps);
		
		Camera myCam = new Camera(GameObject.ROOT);
		myCam.scale(20);
		theEngine = new PhysicsEngine(myCam);
		myPanel.addGLEventListener(theEngine);
		
		// The animator calls the panel's display, and so PhysicsEngine.display, 60 times a second;
		// this is what advances the simulation.
		FPSAnimator myAni = new FPSAnimator(60);
		myAni.add(myPanel);
		myAni.start();
		
		// The shared Mouse listener records the presses and positions that PhysicsEngine reads to
		// detect reset clicks.
		myPanel.addMouseListener(Mouse.theMouse);
		myPanel.addMouseMotionListener(Mouse.theMouse);

		getContentPane().add(myPanel,BorderLayout.CENTER);
		this.setSize(1300,768);
		this.setVisible(true);
		this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		
		{
			// Flat x,y coordinate pairs outlining a decorative shape under the root object; it is
			// never passed to addObj, so it takes no part in physics.
			double[] definingPoints = new double[]{
					576.60691,271.23201,575.728,240.47029,571.77292,240.20662,
					564.65928,241.06355,559.5781,243.63435,556.5294,247.91902,
					555.51316,253.91755,556.15694,261.22895,558.62795,266.55183,
					563.73567,269.88618,572.28961,271.23201,572.27321,293.36402,
					560.53031,292.54261,551.0392,289.98844,542.85546,285.5666,
					535.03468,279.14216,529.24205,272.68608,524.7478,265.42393,
					519.64992,248.48396,514.71242,282.5699,507.5713,300.49959,
					502.59999,307.42097,496.69484,312.98005,488.31777,318.01728,
					478.21584,321.61531,466.38906,323.77412,452.83742,324.49373,
					429.67824,322.47224,406.95851,316.40779,404.6405,291.68489,
					399.84203,292.43816,400.52296,320.89021,320.98195,320.89021,
					319.74234,312.4031,317.24953,320.89021,237.70851,320.89021,
					235.59914,307.53084,232.34718,294.25935,242.01515,296.01716,
					267.59132,297.86287,262.58156,185.89021,323.57765,185.89021,
					319.44679,252.86287,317.98195,294.77693,325.28859,296.01716,
					350.86476,297.86287,345.855,185.89021,404.05812,185.89021,
					447.47609,185.89021,444.22414,240.82185,443.16945,298.39021,
					450.02492,300.14802,459.03371,298.25837,464.43898,292.58943,
					467.03175,282.15242,467.9546,265.07966,468.13039,223.68318,
					467.0757,185.89021,523.76515,185.89021,522.05617,220.05037,
					529.38502,206.70519,541.09914,196.08552,551.61306,190.43305,
					563.73097,186.39558,577.4529,183.9731,592.77882,183.1656,
					616.04787,183.84675,632.94484,185.89021,629.34132,255.41169,
					626.7925,320.89021,578.36476,320.89021,577.31007,294.08357,
					576.60691,271.23201};
			
			double[] color = new double[]{0,0.6,0.5,1};
			
			PolygonalGameObject g = new PolygonalGameObject(GameObject.ROOT,
					definingPoints,color,null);
			g.normalizePoints();
			g.scale(-10);
		}
		
		{
			double[] definingPoints = new double[]{
					553.35713,196.98907,552.82979,166.93048,550.91377,166.88948,
					550.91377,166.88946,539.82198,169.21563,534.54854,174.00567,
					532.79073,181.16876,534.68037,188.48565,540.34932,193.73712,
					544.52508,195.87875,549.49187,196.39441,550.195,215.2909,
					544.75018,224.62339,541.19502,229.38556,534.46602,244.56427,
					530.85713,254.73321,510.31221,245.94415,509.41182,223.09259,
					521.98018,206.48126,512.41302,201.28755,504.32784,193.83868,
					502.37471,246.64727,423.7126,246.64727,420.72432,233.11212,
					417.47237,220.01642,428.4587,222.12579,452.71651,223.26837,
					451.8376,203.66876,437.7751,203.84454,425.03096,205.42657,
					422.8337,193.03399,419.75752,180.90509,451.31026,181.34454,
					449.9919,164.55743,433.82002,165.43634,420.23018,167.21563,
					414.98624,175.76753,407.59737,183.60821,390.37081,198.81329,
					386.41573,204.89971,385.09737,211.73321,385.91585,216.0783,
					388.37129,219.18194,392.4637,221.04412,398.19307,221.66485,
					411.20088,219.29181,407.77315,232.38751,405.04854,245.5711,
					383.77901,247.59259,369.38692,245.3294,357.49971,238.53985,
					352.61628,233.50811,349.12812,227.8172,347.03523,221.4671,
					346.3376,214.45782,348.22725,203.867,353.8962,192.30938,
					359.56514,182.22393,361.45479,176.04962,360.42207,171.10577,
					357.32393,167.17267,349.76534,164.36017,339.94893,165.84845,
					339.51338,177.74103,336.96455,246.64727,258.30245,246.64727,
					255.31416,233.11212,252.06221,220.01642,263.04854,222.12579,
					287.30635,223.26837,286.42745,203.66876,272.36495,203.84454,
					259.62081,205.42657,257.42354,193.03399,254.34737,180.90509,
					285.9001,181.34454,284.58174,164.55743,268.40987,165.43634,
					256.9025,166.6057,244.36104,165.61212,230.47432,165.08477,
					228.62862,190.83673,225.9919,246.64727,183.45284,246.64727,
					180.28877,190.1336,178.44307,165.08477,163.32588,165.61212,
					152.33955,166.93048,149.79073,111.64727,250.56807,111.64727,
					342.51534,111.64727,342.55834,110.74688,357.93919,107.91241,
					371.73802,106.96759,371.73799,106.96759,392.39229,109.34063,
					401.00556,112.30694,408.47627,116.45977,416.8376,124.29962,
					415.97823,111.64727,508.35127,111.64727,507.49776,125.49493,
					518.0473,118.32414,531.44684,113.19994,547.69849,110.12412,
					566.8044,109.09845,610.92549,111.64727,607.32198,183.45392,
					604.59737,246.64727,555.11495,246.64727,554.23604,215.88556,
					553.35713,196.98907};
			
			double[] color = new double[]{0.6,0.6,0.5,1};
			
			PolygonalGameObject g = new PolygonalGameObject(GameObject.ROOT,
					definingPoints,color,null);
			g.normalizePoints();
			g.scale(-5);
			g.translate(18, 18);
			
			// Makes this polygon the clickable reset area; a click on it calls this frame's call,
			// which reruns resetGame.
			theEngine.addReset(g,this);
		}
		
		// Wall segments: two pairs along y = 16 and y = -16 centred at x = ±15, and two rotated 90
		// degrees to stand at x = -30 and x = 30.
		new BoundaryObject(28).translate(15,16);
		new BoundaryObject(28).translate(15,-16);
		BoundaryObject b;
		b = new BoundaryObject(30);
		b.rotate(90);
		b.translate(-30,0);
		b = new BoundaryObject(30);
		b.rotate(90);
		b.translate(30,0);
		new BoundaryObject(28).translate(-15,16);
		new BoundaryObject(28).translate(-15,-16);
		
		SinkObject s;
		// Six sinks, at the four corners and the middles of the sides at y = ±16, each scaled by
		// 1.5. The engine removes any non-white ball that touches one.
		s = new SinkObject();
		s.translate(-30,-16);
		s.scale(1.5);
		s = new SinkObject();
		s.translate(-30,16);
		s.scale(1.5);
		s = new SinkObject();
		s.translate(30,-16);
		s.scale(1.5);
		s = new SinkObject();
		s.translate(30,16);
		s.scale(1.5);
		s = new SinkObject();
		s.translate(0,-16);
		s.scale(1.5);
		s = new SinkObject();
		s.translate(0,16);
		s.scale(1.5);
		
		// Balls are placed last, once the engine, walls and sinks exist.
		resetGame();
	}

	public static void main(String[] args) throws IOException {
		theGame.init();
	}

	@Override
	public Void call() throws Exception {
		resetGame();
		return null;
	}

}
