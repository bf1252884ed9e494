/*
 * Float helpers for geometry and splines: vector length, distance and squared distance between
 * points, and uniform Catmull-Rom interpolation from p1 to p2 as t runs from 0 to 1.
 */
package me.pou.appa.util;

public class MathUtil
{
	public static double magnitude(float x, float y)
	{
		return Math.sqrt(Math.pow(x, 2.0) + Math.pow(y, 2.0));
	}

	public static float distance(float x1, float y1, float x2, float y2)
	{
		return (float) Math.sqrt(Math.pow((x1 - x2), 2.0) + Math.pow((y1 - y2), 2.0));
	}

	/**
	 * Skips the square root, so compare the result against a squared radius; points 3 and 4 apart
	 * on the two axes give 25.
	 */
	public static float distanceSq(float x1, float y1, float x2, float y2)
	{
		return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
	}

	/**
	 * At t = 0 the polynomial reduces to p1 and at t = 1 to p2; p0 and p3 only shape the tangents
	 * at those ends.
	 */
	public static float catmullRom(float t, float p0,float p1, float p2,float p3)
	{
		return (float)(0.5 * ((2 * p1) + (p2 - p0) * t +
								(2 * p0 - 5 * p1 + 4 * p2 - p3) * Math.pow(t, 2.0) +
								(-p0 + 3 * p1 - 3 * p2 + p3) * Math.pow(t, 3.0)));
	}

	/**
	 * Uses the same polynomial and term order as catmullRom, so identical inputs give identical
	 * results.
	 */
	public static float catmullRomAlt(float t,float p0,float p1,float p2,float p3)
	{
		return (float)(0.5 * ( 2 * p1 + ( p2 - p0 ) * t +
								(2 * p0 - 5 * p1 + 4 * p2 - p3) * Math.pow(t, 2.0) +
								(-p0 + 3 * p1 - 3 * p2 + p3) * Math.pow(t, 3.0)));
	}
}
