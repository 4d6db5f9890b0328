/*
 * The scene-graph rules the jobs rest on: hit tests, reparenting and the mouse's frames.
 */
package Pull;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

/**
 * Every test builds on the shared ROOT and ALL_OBJECTS, so each destroys what it built to keep the
 * other tests unaffected.
 */
class SceneGraphTest {
	
	private static final double[] RED = {1, 0, 0};
	
	@Test
	void aCircleContainsPointsWithinRadiusPlusToleranceInItsFrame() {
		CircularGameObject circle = new CircularGameObject(GameObject.ROOT, 0.95, RED, RED);
		circle.translate(10, 0);
		circle.scale(1.5);
		// (0.95 + 1.1) * 1.5 = 3.075 in world units.
		assertTrue(circle.containPoint(new double[]{10, 3.07}, 1.1));
		assertFalse(circle.containPoint(new double[]{10, 3.08}, 1.1));
		// With zero tolerance the limit is 0.95 × 1.5 = 1.425, and this point is 3.07 away.
		assertFalse(circle.containPoint(new double[]{13.07, 0}, 0));
		circle.destroy();
	}
	
	@Test
	void aSegmentMeasuresBeyondItsEndsFromTheEnds() {
		LineGameObject line = new LineGameObject(GameObject.ROOT, -1, 0, 1, 0, RED);
		// After the turn the segment runs from (0, -1) to (0, 1).
		line.rotate(90);
		// This point lies 0.5 from the segment, within 0.6.
		assertTrue(line.containPoint(new double[]{0.5, 0.9}, 0.6));
		assertFalse(line.containPoint(new double[]{0.7, 0}, 0.6));
		// This point is 0.5 beyond the top end; 1.7 and -1.7 are each 0.7 beyond an end.
		assertTrue(line.containPoint(new double[]{0, 1.5}, 0.6));
		assertFalse(line.containPoint(new double[]{0, 1.7}, 0.6));
		assertFalse(line.containPoint(new double[]{0, -1.7}, 0.6));
		line.destroy();
	}
	
	@Test
	void aPolygonContainsItsInsideButNotItsNotch() {
		// An L shape: the square (0,0)-(2,2) without its top right quarter.
		double[] points = {0, 0, 2, 0, 2, 1, 1, 1, 1, 2, 0, 2};
		// Points are flat x, y pairs.
		PolygonalGameObject shape = new PolygonalGameObject(GameObject.ROOT, points, RED, null);
		shape.translate(5, 5);
		assertTrue(shape.containPoint(new double[]{5.3, 6.6}, 0));
		assertTrue(shape.containPoint(new double[]{6.6, 5.3}, 0));
		// In the local frame this is (1.5, 1.5), inside the missing quarter.
		assertFalse(shape.containPoint(new double[]{6.5, 6.5}, 0));
		assertFalse(shape.containPoint(new double[]{4.5, 5.5}, 0));
		shape.destroy();
	}
	
	@Test
	void setParentKeepsTheGlobalTransform() {
		GameObject parent = new GameObject(GameObject.ROOT);
		parent.translate(3, 4);
		parent.rotate(30);
		parent.scale(-2);
		GameObject child = new GameObject(parent);
		child.translate(1, 0);
		child.rotate(15);
		child.scale(0.5);
		double[] position = child.getGlobalPosition();
		// Scale -2 mirrors through the parent's origin: (1, 0) turned 30 degrees, doubled, negated.
		assertArrayEquals(new double[]{3 - 2*Math.cos(Math.PI/6), 4 - 2*Math.sin(Math.PI/6)}, position, 1e-9);
		assertArrayEquals(new double[]{1, 0}, parent.globalPointToLocalFrame(position), 1e-9);
		
		child.setParent(GameObject.ROOT);
		assertArrayEquals(position, child.getGlobalPosition(), 1e-9);
		// Global rotations add (30 + 15), and scales multiply (-2 × 0.5 = -1).
		assertEquals(45, child.getGlobalRotation(), 1e-9);
		assertEquals(-1, child.getGlobalScale(), 1e-9);
		
		// Destroying the parent no longer takes the child with it.
		GameObject grandChild = new GameObject(parent);
		// grandChild is still under parent and goes with it, while child now hangs from ROOT.
		parent.destroy();
		assertFalse(GameObject.ALL_OBJECTS.contains(grandChild));
		assertTrue(GameObject.ALL_OBJECTS.contains(child));
		child.destroy();
	}
	
	@Test
	void aPressIsSeenByEveryReaderForOneFrameOnly() {
		Camera camera = new Camera(GameObject.ROOT);
		camera.scale(20);
		// The engine's constructor points the shared Mouse at this camera, which getPosition then
		// uses.
		new GameEngine(camera);
		Canvas window = new Canvas();
		window.setSize(200, 100);
		Mouse.theMouse.mousePressed(new MouseEvent(window, MouseEvent.MOUSE_PRESSED, 0, 0, 150, 25, 1,
				false, MouseEvent.BUTTON1));
		assertFalse(Mouse.theMouse.wasPressed(MouseEvent.BUTTON1));
		Mouse.theMouse.nextFrame();
		assertTrue(Mouse.theMouse.wasPressed(MouseEvent.BUTTON1));
		// Reading a press does not consume it, so a second reader sees it too.
		assertTrue(Mouse.theMouse.wasPressed(MouseEvent.BUTTON1));
		assertFalse(Mouse.theMouse.wasReleased(MouseEvent.BUTTON1));
		assertFalse(Mouse.theMouse.wasPressed(MouseEvent.BUTTON3));
		// The shorter side spans -20 to 20: the pixel (150, 25) of 200 x 100 is the world (20, 10).
		assertArrayEquals(new double[]{20, 10}, Mouse.theMouse.getPosition(), 1e-9);
		Mouse.theMouse.nextFrame();
		// The second nextFrame swaps in the empty sets filled since the first.
		assertFalse(Mouse.theMouse.wasPressed(MouseEvent.BUTTON1));
		camera.destroy();
	}
	
}
