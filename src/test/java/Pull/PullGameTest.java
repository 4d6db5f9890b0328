/*
 * One test for each job of the game, run against the window that Pull_2.main opens. The scene is
 * changed only on the AWT event thread, where the panel draws, so no change lands mid-frame.
 */
package Pull;

import static org.junit.jupiter.api.Assertions.*;

import Pull.pullGame.PhysicalObject;
import Pull.pullGame.objects.Ball;
import Pull.pullGame.objects.Boom;
import Pull.pullGame.objects.BoundaryObject;
import Pull.pullGame.objects.SinkObject;
import Pull.pullGame.objects.WhiteBall;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PullGameTest {
	
	/**
	 * Raised by the counting object on the thread that draws and read by waitFrames on the test
	 * thread, hence an atomic counter.
	 */
	private static final AtomicInteger frames = new AtomicInteger();
	/**
	 * The component that receives the synthetic mouse events; its current size turns world points
	 * into pixels.
	 */
	private static Component panel;
	
	@BeforeAll
	static void start() throws Exception {
		// Runs once before every test, so all of them see the same window.
		Pull_2.main(new String[0]);
		panel = Pull_2.theGame.getContentPane().getComponent(0);
		// Counts the frames that the engine runs.
		new GameObject(GameObject.ROOT) {
			@Override
			public void update(double dt) {
				// The constructor put this object in ALL_OBJECTS, and GameEngine.display calls
				// update on each live object once per frame, so this count is the number of frames
				// run.
				frames.incrementAndGet();
			}
		};
		// Waiting for frames makes sure the engine is running before any test reads the scene.
		waitFrames(2);
	}
	
	@Test
	@Order(1)
	void startShowsTheWholeTable() throws Exception {
		onEdt(() -> {
			assertEquals("Pull", Pull_2.theGame.getTitle());
			assertEquals(1300, Pull_2.theGame.getWidth());
			assertEquals(768, Pull_2.theGame.getHeight());
			List<String> walls = new ArrayList<>();
			List<String> pockets = new ArrayList<>();
			Camera camera = null;
			// ALL_OBJECTS appends in construction order, so the expected lists below are in the
			// order the game builds its walls and pockets.
			for (GameObject g : GameObject.ALL_OBJECTS) {
				double[] p = g.getGlobalPosition();
				if (g instanceof BoundaryObject) {
					// Rounding to whole units keeps small floating point errors out of the
					// compared strings.
					walls.add(String.format("%.0f %.0f %.0f", p[0], p[1], g.getGlobalRotation()));
				} else if (g instanceof SinkObject) {
					assertEquals(1.5, g.getGlobalScale());
					pockets.add(String.format("%.0f %.0f", p[0], p[1]));
				} else if (g instanceof Camera) {
					camera = (Camera) g;
				}
			}
			assertEquals(List.of("15 16 0", "15 -16 0", "-30 0 90", "30 0 90", "-15 16 0", "-15 -16 0"), walls);
			assertEquals(List.of("-30 -16", "-30 16", "30 -16", "30 16", "0 -16", "0 16"), pockets);
			
			List<PhysicalObject> balls = Pull_2.theEngine.phyObj;
			assertEquals(9, balls.size());
			assertTrue(balls.get(8) instanceof WhiteBall);
			// The white ball is the last physical object and starts at the origin; each of the
			// other eight starts about 7 units from it.
			assertEquals(0, norm(((GameObject) balls.get(8)).getGlobalPosition()), 0.1);
			for (PhysicalObject ball : balls.subList(0, 8)) {
				assertEquals(7, norm(((GameObject) ball).getGlobalPosition()), 1);
			}
			
			// The corners of the panel lie beyond the walls and pockets.
			assertEquals(20, camera.getScale());
			// If the camera sits at the origin, pixel (0, 0) maps to (-20w/s, 20h/s) for a panel w
			// by h with shorter side s; for example, 1284 by 730 gives about (-35.2, 20).
			double[] topLeft = camera.pixelToWorld(0, 0, panel.getWidth(), panel.getHeight());
			assertTrue(topLeft[0] < -31.5 && topLeft[1] > 17.5);
		});
	}
	
	@Test
	@Order(2)
	void ballsMoveLeavingATrail() throws Exception {
		// The ball is not shot, so any movement over ten frames comes from the game itself.
		Ball ball = (Ball) Pull_2.theEngine.phyObj.get(0);
		double[] before = onEdt(ball::getGlobalPosition);
		waitFrames(10);
		onEdt(() -> {
			assertTrue(MathUtil.norm2(before, ball.getGlobalPosition()) > 0.5);
			List<CircularGameObject> trail = ((MyCoolGameObject) ball).trail;
			double[] head = trail.get(trail.size() - 1).getGlobalPosition();
			// The trail must hold at least eight dots; a head and tail over 0.3 apart show that
			// the dots follow the ball.
			double[] tail = trail.get(trail.size() - 8).getGlobalPosition();
			assertTrue(MathUtil.norm2(head, tail) > 0.3);
		});
	}
	
	@Test
	@Order(3)
	void dragAndReleaseShootsTheWhiteBallAwayFromTheMouse() throws Exception {
		WhiteBall white = (WhiteBall) Pull_2.theEngine.phyObj.get(8);
		double[] start = onEdt(() -> {
			// Stopping the ball first means the measured speed comes from the shot alone.
			white.setVelocity(0);
			return white.getGlobalPosition();
		});
		// Each event is followed by waiting for frames, because Mouse only shows a press or
		// release in the frame after it arrives.
		mouse(MouseEvent.MOUSE_PRESSED, start[0] + 2, start[1]);
		waitFrames(2);
		mouse(MouseEvent.MOUSE_DRAGGED, start[0] + 10, start[1]);
		waitFrames(2);
		mouse(MouseEvent.MOUSE_RELEASED, start[0] + 10, start[1]);
		waitFrames(3);
		onEdt(() -> {
			// Dragging 8 units to the right is expected to send the ball left, with a heading
			// whose cosine is -1, at speed 0.5.
			assertEquals(0.5, white.getVelocity(), 0.02);
			assertEquals(-1, Math.cos(white.getAngle()), 0.01);
			assertTrue(white.getGlobalPosition()[0] < start[0] - 0.5);
		});
	}
	
	@Test
	@Order(4)
	void aBallInAPocketBurstsButTheWhiteBallStays() throws Exception {
		Ball ball = (Ball) Pull_2.theEngine.phyObj.get(0);
		WhiteBall white = (WhiteBall) Pull_2.theEngine.phyObj.get(8);
		onEdt(() -> {
			// Both points are pocket centres from the first test; after two frames the ball and
			// its trail are gone while the white ball remains.
			park(ball, 0, 16);
			park(white, 0, -16);
		});
		waitFrames(2);
		onEdt(() -> {
			assertFalse(Pull_2.theEngine.phyObj.contains(ball));
			assertTrue(Pull_2.theEngine.phyObj.contains(white));
			assertFalse(GameObject.ALL_OBJECTS.contains(ball));
			assertFalse(GameObject.ALL_OBJECTS.contains(((MyCoolGameObject) ball).trail.get(0)));
			assertEquals(1, count(Boom.class));
		});
		waitFrames(40);
		// The cast picks the int overload of assertEquals for the boxed count.
		assertEquals(0, (int) onEdt(() -> count(Boom.class)));
	}
	
	@Test
	@Order(5)
	void clickOnResetLaysOutNewBalls() throws Exception {
		// A copy, since the engine's list changes when the balls are replaced.
		List<PhysicalObject> old = onEdt(() -> new ArrayList<>(Pull_2.theEngine.phyObj));
		// Press and release are sent before any frame runs, so the same frame sees both; (18, 18)
		// lies outside the walls and pockets.
		mouse(MouseEvent.MOUSE_PRESSED, 18, 18);
		mouse(MouseEvent.MOUSE_RELEASED, 18, 18);
		waitFrames(2);
		onEdt(() -> {
			List<PhysicalObject> balls = Pull_2.theEngine.phyObj;
			assertEquals(9, balls.size());
			assertTrue(balls.get(8) instanceof WhiteBall);
			for (PhysicalObject ball : old) {
				assertFalse(balls.contains(ball));
				assertFalse(GameObject.ALL_OBJECTS.contains(ball));
			}
			// WhiteBall is a Ball, so nine means eight coloured balls plus the white one, with
			// none of the old ones left.
			assertEquals(9, count(Ball.class));
		});
	}
	
	@Test
	@Order(6)
	void pocketingTheLastBallShowsTheTime() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is replaced, with autoflush on, to capture what the game prints; the finally
		// block restores it.
		System.setOut(new PrintStream(printed, true));
		try {
			onEdt(() -> {
				for (PhysicalObject ball : Pull_2.theEngine.phyObj) {
					if (!(ball instanceof WhiteBall)) {
						// Every coloured ball is parked on the same pocket at once.
						park((Ball) ball, 30, 16);
					}
				}
			});
			JDialog dialog = waitForDialog();
			String message = (String) ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
			// A dialog opened inside a frame's paint would stop the frames and stay blank.
			waitFrames(2);
			// invokeLater closes the dialog without blocking the test thread.
			SwingUtilities.invokeLater(dialog::dispose);
			assertTrue(message.matches("Your time: \\d+s"), message);
			assertTrue(printed.toString().contains("DONE!\n" + message + "\n"), printed.toString());
			assertEquals(1, Pull_2.theEngine.phyObj.size());
		} finally {
			System.setOut(out);
		}
	}
	
	private static void park(Ball ball, double x, double y) {
		// setPosition writes the translation in the parent's frame; zero speed and spin keep the
		// ball on that spot.
		ball.setPosition(x, y);
		ball.setVelocity(0);
		ball.setSpin(0);
	}
	
	private static int count(Class<?> type) {
		// isInstance also counts subclasses.
		return (int) GameObject.ALL_OBJECTS.stream().filter(type::isInstance).count();
	}
	
	private static double norm(double[] p) {
		return Math.sqrt(p[0]*p[0] + p[1]*p[1]);
	}
	
	/**
	 * Sends a button 1 event to the panel at the pixel that shows the world point (x, y) through
	 * the camera, scaled 20 and centred on the origin.
	 */
	private static void mouse(int id, double x, double y) throws Exception {
		onEdt(() -> {
			double side = Math.min(panel.getWidth(), panel.getHeight());
			// This is the inverse of Camera.pixelToWorld; for example, x = 18 on a 1284 by 730
			// panel gives (0.9·730 + 1284)/2 = 970.5, rounded to 971.
			int px = (int) Math.round((x/20*side + panel.getWidth())/2);
			int py = (int) Math.round((panel.getHeight() - y/20*side)/2);
			// dispatchEvent runs on the event thread, so the listeners receive the event before
			// onEdt returns.
			panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(),
					InputEvent.BUTTON1_DOWN_MASK, px, py, 1, false, MouseEvent.BUTTON1));
		});
	}
	
	private static void waitFrames(int count) throws InterruptedException {
		int target = frames.get() + count;
		// Polling every 25 ms up to 400 times turns frames that have stopped into a failure after
		// about ten seconds instead of a hang.
		for (int i = 0; i < 400 && frames.get() < target; i++) {
			Thread.sleep(25);
		}
		assertTrue(frames.get() >= target, "the engine stopped drawing frames");
	}
	
	private static JDialog waitForDialog() throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					return (JDialog) w;
				}
			}
			Thread.sleep(25);
		}
		// fail always throws; the return only satisfies the compiler.
		return fail("no dialog was shown");
	}
	
	private static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}
	
	private static <T> T onEdt(Supplier<T> action) throws Exception {
		List<T> result = new ArrayList<>();
		// A lambda cannot assign a local, so the result travels out through the list.
		SwingUtilities.invokeAndWait(() -> result.add(action.get()));
		return result.get(0);
	}
	
}
