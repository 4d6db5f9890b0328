/*
 * The rules of PhysicsEngine.display, stepped one frame at a time on an offscreen drawable.
 */
package Pull.pullGame;

import static org.junit.jupiter.api.Assertions.*;

import Pull.Camera;
import Pull.GameObject;
import Pull.MathUtil;
import Pull.pullGame.objects.Ball;
import Pull.pullGame.objects.BoundaryObject;

import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLProfile;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test gets its own 130 by 77 offscreen drawable and a new engine, and each call to display
 * runs one frame of that engine.
 */
class PhysicsEngineTest {
	
	private GLAutoDrawable drawable;
	private PhysicsEngine engine;
	
	@BeforeEach
	void setUp() {
		GLProfile profile = GLProfile.getDefault();
		drawable = GLDrawableFactory.getFactory(profile)
				.createOffscreenAutoDrawable(null, new GLCapabilities(profile), null, 130, 77);
		Camera camera = new Camera(GameObject.ROOT);
		camera.scale(20);
		engine = new PhysicsEngine(camera);
		drawable.addGLEventListener(engine);
	}
	
	@AfterEach
	void tearDown() {
		drawable.destroy();
		// Removing the balls from the live objects keeps them from showing up in later tests.
		for (PhysicalObject obj : engine.phyObj) {
			((GameObject) obj).destroy();
		}
	}
	
	private Ball ball(double x, double y, double angle, double velocity) {
		Ball ball = new Ball();
		// Zero spin leaves only the rule under test to move the ball.
		ball.setSpin(0);
		ball.setAngle(angle);
		ball.setVelocity(velocity);
		engine.addObj(ball);
		ball.translate(x, y);
		return ball;
	}
	
	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			drawable.display();
		}
	}
	
	@Test
	void touchingBallsOneAboveTheOtherArePushedApart() {
		Ball low = ball(0, 0, 0, 0);
		Ball high = ball(0, 1.5, 0, 0);
		frames(2);
		assertTrue(MathUtil.norm2(low.getGlobalPosition(), high.getGlobalPosition()) > 1.5);
	}
	
	@Test
	void ballsPullEachOtherByTheInverseSquareOfTheirDistance() {
		Ball left = ball(-2, 0, 0, 0);
		ball(2, 0, 0, 0);
		frames(1);
		// Two balls 4 apart pull with 0.02/4² = 0.02/16 per frame, and the left ball heads right,
		// toward the other.
		assertEquals(0.02/16, left.getVelocity(), 1e-9);
		assertEquals(0, left.getAngle(), 1e-9);
	}
	
	@Test
	void speedIsHeldTo09() {
		Ball ball = ball(0, 0, 0, 2);
		frames(1);
		// One frame clamps a speed of 2 down to 0.9.
		assertEquals(0.9, ball.getVelocity(), 1e-9);
	}
	
	@Test
	void aTurnedWallReflectsTheHeadingOnceKeeping60PercentOfTheSpeed() {
		BoundaryObject wall = new BoundaryObject(30);
		wall.rotate(90);
		wall.translate(3, 0);
		Ball ball = ball(1, 0, 0, 0.5);
		// The second frame brings the ball within 1.1 of the wall.
		frames(2);
		// 0.5 × 0.6 = 0.3, and the heading is reversed.
		assertEquals(0.3, ball.getVelocity(), 1e-9);
		assertEquals(-1, Math.cos(ball.getAngle()), 1e-9);
		// Still touching the wall on the next frame, it is not reflected again.
		ball.setAngle(0);
		ball.setVelocity(0.1);
		frames(1);
		// The speed is unchanged, so the ball was not reflected while it stayed in contact with
		// the wall.
		assertEquals(0.1, ball.getVelocity(), 1e-9);
		wall.destroy();
	}
	
}
