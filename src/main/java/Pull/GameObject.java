/*
 * A node of the scene graph. Each object has a parent, a list of children and a transform made of
 * a translation, a rotation in degrees and one uniform scale, all in the parent's frame. Every
 * object built is live until destroyed; the engine updates the live objects from a flat list and
 * draws the tree from ROOT.
 */
package Pull;

import com.jogamp.opengl.GL2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameObject {
	
	/**
	 * Every object built and not yet destroyed. Objects may be added from another thread while a
	 * frame walks the list, so it copies on write.
	 */
	static final List<GameObject> ALL_OBJECTS = new CopyOnWriteArrayList<GameObject>();
	
	public static final GameObject ROOT = new GameObject();
	
	private GameObject myParent;
	private List<GameObject> myChildren = new CopyOnWriteArrayList<GameObject>();
	
	protected double[] myTranslation = new double[]{0, 0};
	private double myRotation = 0;
	private double myScale = 1;
	
	private GameObject(){
		myParent = null;
	}
	
	public GameObject(GameObject parent){
		myParent = parent;
		parent.myChildren.add(this);
		ALL_OBJECTS.add(this);
	}
	
	/**
	 * Takes this object and its children out of the scene and out of the live objects.
	 */
	public void destroy(){
		for(GameObject child: myChildren){
			child.destroy();
		}
		if(myParent != null){
			myParent.myChildren.remove(this);
		}
		ALL_OBJECTS.remove(this);
	}
	
	public void update(double dt){
	}
	
	public void drawSelf(GL2 gl){
	}
	
	public void draw(GL2 gl){
		gl.glPushMatrix();
		gl.glTranslated(myTranslation[0], myTranslation[1], 0);
		gl.glRotated(myRotation, 0, 0, 1);
		gl.glScaled(myScale, myScale, 1);
		drawSelf(gl);
		for(GameObject child: myChildren){
			child.draw(gl);
		}
		gl.glPopMatrix();
	}
	
	public boolean containPoint(double[] point, double tolerance){
		return false;
	}
	
	public void translate(double dx, double dy){
		myTranslation[0] += dx;
		myTranslation[1] += dy;
	}
	
	public void rotate(double angle){
		myRotation += angle;
	}
	
	public void scale(double factor){
		myScale *= factor;
	}
	
	public void setPosition(double x, double y){
		myTranslation[0] = x;
		myTranslation[1] = y;
	}
	
	public double getScale() {
		return myScale;
	}
	
	public void setScale(double scale) {
		this.myScale = scale;
	}
	
	/**
	 * Maps a point in this object's own frame to world coordinates: scale, then rotate, then
	 * translate, then the same for each parent up to ROOT.
	 */
	public double[] localPointToGlobal(double[] p){
		double angle = Math.toRadians(myRotation);
		double x = myScale*(p[0]*Math.cos(angle) - p[1]*Math.sin(angle)) + myTranslation[0];
		double y = myScale*(p[0]*Math.sin(angle) + p[1]*Math.cos(angle)) + myTranslation[1];
		if(myParent == null){
			return new double[]{x, y};
		}
		return myParent.localPointToGlobal(new double[]{x, y});
	}
	
	/**
	 * The inverse of localPointToGlobal.
	 */
	public double[] globalPointToLocalFrame(double[] p){
		if(myParent != null){
			p = myParent.globalPointToLocalFrame(p);
		}
		double angle = Math.toRadians(-myRotation);
		double x = p[0] - myTranslation[0];
		double y = p[1] - myTranslation[1];
		return new double[]{(x*Math.cos(angle) - y*Math.sin(angle))/myScale,
				(x*Math.sin(angle) + y*Math.cos(angle))/myScale};
	}
	
	public double[] getGlobalPosition(){
		if(myParent == null){
			return myTranslation.clone();
		}
		return myParent.localPointToGlobal(myTranslation);
	}
	
	/**
	 * In degrees. A uniform scale commutes with rotation, so rotations and scales simply compose
	 * along the parent chain.
	 */
	public double getGlobalRotation(){
		if(myParent == null){
			return myRotation;
		}
		return myParent.getGlobalRotation() + myRotation;
	}
	
	public double getGlobalScale(){
		if(myParent == null){
			return myScale;
		}
		return myParent.getGlobalScale()*myScale;
	}
	
	/**
	 * Moves this object under parent, keeping its global position, rotation and scale.
	 */
	public void setParent(GameObject parent){
		double[] position = getGlobalPosition();
		double rotation = getGlobalRotation();
		double scale = getGlobalScale();
		myParent.myChildren.remove(this);
		myParent = parent;
		parent.myChildren.add(this);
		myTranslation = parent.globalPointToLocalFrame(position);
		myRotation = rotation - parent.getGlobalRotation();
		myScale = scale/parent.getGlobalScale();
	}
	
}
