/*
 * Small vector helpers on 2D points given as {x, y}.
 */
package Pull;

public class MathUtil {
	
	/**
	 * The distance between a and b.
	 */
	public static double norm2(double[] a, double[] b){
		return Math.sqrt((b[0]-a[0])*(b[0]-a[0]) + (b[1]-a[1])*(b[1]-a[1]));
	}
	
	/**
	 * The z component of (b-a)x(c-a): twice the signed area of the triangle a, b, c.
	 */
	public static double cross(double[] a, double[] b, double[] c){
		return (b[0]-a[0])*(c[1]-a[1]) - (b[1]-a[1])*(c[0]-a[0]);
	}
	
	/**
	 * (b-a).(c-b): positive when c lies beyond b, seen from a.
	 */
	public static double dot(double[] a, double[] b, double[] c){
		return (b[0]-a[0])*(c[0]-b[0]) + (b[1]-a[1])*(c[1]-b[1]);
	}
	
}
