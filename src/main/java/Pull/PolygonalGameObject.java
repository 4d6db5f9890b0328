/*
 * Holds a polygon as a flat x, y outline and splits it into triangles by ear clipping whenever the
 * outline is set or normalized. Drawing fills those triangles and traces the outline as a closed
 * strip. Hit testing maps the point into the local frame and counts how often a ray from it to
 * beyond the polygon crosses the edges. The geometry helpers all rest on pOnLine, which treats
 * anything within 1e-5 as contact.
 */
package Pull;

import com.jogamp.opengl.GL2;

import java.util.LinkedList;
import java.util.List;

public class PolygonalGameObject extends GameObject {

	//length must be even: a flat list of x, y coordinates
	private double[] myPoints;
	/**
	 * A flat x, y list with six values per triangle. It is rebuilt only by the constructor,
	 * setPoints and normalizePoints, so editing the array returned by getPoints leaves it stale.
	 */
	private double[] myTriangles;
	private double[] myFillColour;
	private double[] myLineColour;
	
	public PolygonalGameObject(GameObject parent, double[] points, double[] fillColour, double[] lineColour){
		super(parent);
		this.myPoints = points;
		myTriangles = tessellate(this.myPoints);
		this.myFillColour = fillColour;
		this.myLineColour = lineColour;
	}
	
	public double[] getPoints() {
		return myPoints;
	}

	public void setPoints(double[] points) {
		this.myPoints = points;
		myTriangles = tessellate(this.myPoints);
	}

	public double[] getFillColour() {
		return myFillColour;
	}

	public void setFillColour(double[] fillColour) {
		this.myFillColour = fillColour;
	}

	public double[] getLineColour() {
		return myLineColour;
	}

	public void setLineColour(double[] lineColour) {
		this.myLineColour = lineColour;
	}

	@Override
	public boolean containPoint(double[] point, double tolerance){
		point = globalPointToLocalFrame(point);
		return inPoly(point, myPoints);
	}
	
	@Override
	public void drawSelf(GL2 gl){
		gl.glPushMatrix();
		
		// At least three values are needed to draw; the fill uses the tessellated triangles and
		// the outline uses the original points.
		if((this.myPoints != null)&&(this.myPoints.length>2)){
			
			if((this.myFillColour != null)&&(this.myFillColour.length>=3)){
				if(this.myFillColour.length>=4){
					gl.glColor4d(this.myFillColour[0], this.myFillColour[1], this.myFillColour[2], this.myFillColour[3]);
				}else{
					gl.glColor3d(this.myFillColour[0], this.myFillColour[1], this.myFillColour[2]);
				}
				
				gl.glBegin(GL2.GL_TRIANGLES);
				for(int i = 0; i<myTriangles.length/2; i++){
					gl.glVertex3d(this.myTriangles[i*2], this.myTriangles[i*2+1], 0.0);
				}
				gl.glEnd();
			}
			
			if((this.myLineColour != null)&&(this.myLineColour.length>=3)){
				if(this.myLineColour.length>=4){
					gl.glColor4d(this.myLineColour[0], this.myLineColour[1], this.myLineColour[2], this.myLineColour[3]);
				}else{
					gl.glColor3d(this.myLineColour[0], this.myLineColour[1], this.myLineColour[2]);
				}
				
				gl.glBegin(GL2.GL_LINE_STRIP);
				for(int i = 0; i<myPoints.length/2; i++){
					gl.glVertex3d(this.myPoints[i*2], this.myPoints[i*2+1], 0.0);
				}
				gl.glVertex3d(this.myPoints[0], this.myPoints[1], 0.0);
				gl.glEnd();
			}
			
		}
		
		gl.glPopMatrix();
	}
	
	// ear clipping: cut off one triangle (or one duplicate point) per pass
	private double[] tessellate(double[] inPoly){
		List<Double> outTris = new LinkedList<Double>();
		
		LinkedList<Double> poly = new LinkedList<Double>();
		for(int i = 0; i<inPoly.length; i++){
			poly.add(inPoly[i]);
		}
		// Runs while more than two points remain. Each pass removes one point, either a
		// near-duplicate or the middle vertex j of an emitted ear i, j, k. A pass that removes
		// nothing ends the loop and leaves the remaining points untriangulated.
		while(poly.size()>4){
			boolean foundOneWell = false;
			for(int i = 0; i<poly.size()/2; i++){
				int j = (i+1)%(poly.size()/2);
				int k = (i+2)%(poly.size()/2);
				
				double locallength = Math.sqrt((poly.get(i*2)-poly.get(j*2))*(poly.get(i*2)-poly.get(j*2))+(poly.get(i*2+1)-poly.get(j*2+1))*(poly.get(i*2+1)-poly.get(j*2+1)));
				if(locallength<1e-5){
					// The odd index is removed first so that j*2 still names the x value.
					poly.remove(j*2+1);
					poly.remove(j*2);
					foundOneWell = true;
					break;
				}
				locallength = Math.sqrt((poly.get(k*2)-poly.get(j*2))*(poly.get(k*2)-poly.get(j*2))+(poly.get(k*2+1)-poly.get(j*2+1))*(poly.get(k*2+1)-poly.get(j*2+1)));
				if(locallength<1e-5){
					poly.remove(j*2+1);
					poly.remove(j*2);
					foundOneWell = true;
					break;
				}
				
				double[] testLine = new double[]{poly.get(i*2),poly.get(i*2+1),poly.get(k*2),poly.get(k*2+1)};

				// The ear's diagonal i–k is tested against the input outline, not the shrinking
				// list. For the square (0,0), (1,0), (1,1), (0,1), the diagonal (0,0)–(1,1)
				// passes, so the triangle (0,0), (1,0), (1,1) is emitted and (1,0) is dropped.
				if(!lineInPoly(testLine, inPoly)){
					continue;
				}
				
				outTris.add(poly.get(i*2));
				outTris.add(poly.get(i*2+1));
				
				outTris.add(poly.get(j*2));
				outTris.add(poly.get(j*2+1));
				
				outTris.add(poly.get(k*2));
				outTris.add(poly.get(k*2+1));
				
				poly.remove(j*2+1);
				poly.remove(j*2);
				foundOneWell = true;
				break;
			}
			if(!foundOneWell)
				break;
		}
		double[] result = new double[outTris.size()];
		for(int i = 0; i<outTris.size(); i++)
			result[i] = outTris.get(i);
		return result;
	}
	
	  private boolean lineInPoly(double line[], double poly[])
	  {
	    // test the midpoint
	    double mPoint[] = {(line[0]+line[2])/2, (line[1]+line[3])/2};
	    if(!inPoly(mPoint, poly))
	      return false;

	    // test intersection
	    int i;
	    int s;
	    int e;
	    // Edges that share or touch an endpoint with the diagonal are skipped, so the edges
	    // meeting at each end of the diagonal are not counted as crossings; any other edge that
	    // meets it rejects it.
	    for(i = 0; i<poly.length/2; i++)
	    {
	      s = i;
	      e = (i+1)%(poly.length/2);
	      s *= 2;
	      e *= 2;
	      double pLine[] = {poly[s], poly[s+1], poly[e], poly[e+1]};
	      
	      double[] sP = {pLine[0], pLine[1]};
	      double[] eP = {pLine[2], pLine[3]};
	      
	      if(pOnLine(sP, line))
	        continue;
	      if(pOnLine(eP, line))
	        continue;
	      
	      sP = new double[]{line[0], line[1]};
	      eP = new double[]{line[2], line[3]};
	      
	      if(pOnLine(sP, pLine))
	        continue;
	      if(pOnLine(eP, pLine))
	        continue;

	      if(linesCross(pLine, line))
	        return false;
	    }
	    return true;
	  }
	  
	  private boolean inPoly(double p[], double poly[])
	  {
	    double mRadius = 0;
	    double midPoint[] = {0,0};
	    int i;

	    for(i = 0; i<poly.length/2; i++)
	    {
	      double x = poly[i*2];
	      double y = poly[i*2+1];
	      midPoint[0] += x;
	      midPoint[1] += y;
	    }
	    midPoint[0] /= (poly.length/2);
	    midPoint[1] /= (poly.length/2);

	    for(i = 0; i<poly.length/2; i++)
	    {
	      double x = poly[i*2]-midPoint[0];
	      double y = poly[i*2+1]-midPoint[1];
	      double wRadius = Math.sqrt(x*x+y*y);
	      if(wRadius>mRadius)
	        mRadius = wRadius;
	    }
	    // midPoint is the vertex average, and mRadius is the farthest vertex distance from it plus
	    // 1, so the ray end (ex, ey) lies beyond every vertex.
	    mRadius++;

	    // cast a ray from p to a point outside the polygon and count edge crossings
	    double diffx = p[0]-midPoint[0];
	    double diffy = p[1]-midPoint[1];
	    // The ray points away from midPoint through p; when p equals midPoint, atan2(0, 0) is 0
	    // and the ray runs along +x.
	    double angle = Math.atan2(diffy, diffx);
	    double ex = Math.cos(angle)*mRadius+midPoint[0];
	    double ey = Math.sin(angle)*mRadius+midPoint[1];
	    double sx = p[0];
	    double sy = p[1];

	    int count = 0;

	    for(i = 0; i<poly.length/2; i++)
	    {
	      int s = i;
	      int e = (i+1)%(poly.length/2);
	      double line1[] = {poly[s*2], poly[s*2+1], poly[e*2], poly[e*2+1]};
	      double line2[] = {sx, sy, ex, ey};
	      if(linesCross(line1, line2))
	      {
	        count++;
	      }
	    }

	    if(count%2==0)
	      return false;
	    return true;
	  }
	  
	  public void normalizePoints(){
			double maxX = myPoints[0];
			double maxY = myPoints[1];
			double minX = maxX;
			double minY = maxY;
			
			for(int i = 0; i<myPoints.length/2; i++){
				maxX = Math.max(maxX, myPoints[i*2]);
				maxY = Math.max(maxY, myPoints[i*2+1]);
				minX = Math.min(minX, myPoints[i*2]);
				minY = Math.min(minY, myPoints[i*2+1]);
			}
			
			// Centres the bounding box on the origin and divides by its larger side: x from 100 to
			// 300 and y from 0 to 100 give range 200, so (300, 100) becomes (0.5, 0.25). The array
			// is changed in place and then retessellated.
			double range = Math.max(maxX-minX, maxY-minY);
			for(int i = 0; i<myPoints.length/2; i++){
				myPoints[i*2] = (myPoints[i*2]-(maxX+minX)/2)/range;
				myPoints[i*2+1] = (myPoints[i*2+1]-(maxY+minY)/2)/range;
			}
			myTriangles = tessellate(myPoints);
		}
	  
	  private boolean pOnLine(double p[], double l[])
	  {
	    double epsilon = 1e-5;

	    // check whether p is the start point
	    if(Math.abs(l[0]-p[0])<epsilon&&Math.abs(l[1]-p[1])<epsilon)
	    {
	      return true;
	    }
	    // check within bounds
	    if((l[0]-p[0])*(p[0]-l[2])<-epsilon*epsilon)
	       return false;
	    if((l[1]-p[1])*(p[1]-l[3])<-epsilon*epsilon)
	      return false;
	    // check on line
	    if(Math.abs((l[1]-p[1])/(l[0]-p[0])-(l[1]-l[3])/(l[0]-l[2]))>epsilon)
	      return false;
	    return true;
	  }
	  
	  private boolean linesCross(double line1[], double line2[]){
		    
		    double ep = 1e-5;
		    
		    double[] s1 = {line1[0], line1[1]};
			double[] e1 = {line1[2], line1[3]};
			// An endpoint of either segment lying on the other segment counts as a crossing, so
			// segments that merely touch return true.
			if (pOnLine(s1, line2) || pOnLine(e1, line2))
			{
			    return true;
			}
			double[] s2 = {line2[0], line2[1]};
			double[] e2 = {line2[2], line2[3]};
			if (pOnLine(s2, line1) || pOnLine(e2, line1))
			{
			    return true;
			}

		    // Each segment becomes the line A x + B y = C, and the two equations are solved by
		    // Cramer's rule using det.
		    double A1 = line1[3]-line1[1];
		    double B1 = line1[0]-line1[2];
		    double C1 = A1 * line1[0]+B1 * line1[1];
		    double A2 = line2[3]-line2[1];
		    double B2 = line2[0]-line2[2];
		    double C2 = A2 * line2[0]+B2 * line2[1];
		    double det = A1 * B2 - A2 * B1;
		    // Near-parallel segments (|det| < 1e-5) count as crossing only when their C values
		    // agree within 1e-5.
		    if(Math.abs(det)<ep)
		    {
		      if(Math.abs(C1-C2)<ep)
		        return true;
		      return false;
		    }
		    
		    double[] ip = {(B2 * C1 - B1 * C2) / det,
		                    (A1 * C2 - A2 * C1) / det};

		    if(pOnLine(ip, line1)&&pOnLine(ip, line2))
		      return true;
		    return false;
		  }
	  
}
