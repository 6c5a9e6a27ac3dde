package com.lorrolin.common.easing;

/**
 * Maps time t in 0..d to a value from b to b + c; e.g. Cubic.easeIn with t=1, d=2, b=10, c=20
 * gives 12.5.
 */
public interface Easing {

	/**
	 * easeIn interpolation
	 * 
	 * @param t
	 *            current time
	 * @param b
	 *            beginning value
	 * @param c
	 *            change in value
	 * @param d
	 *            duration
	 * @return the interpolated value
	 */
	public double easeIn(double t, double b, double c, double d);

	/**
	 * easeOut interpolation
	 * 
	 * @param t
	 *            current time
	 * @param b
	 *            beginning value
	 * @param c
	 *            change in value
	 * @param d
	 *            duration
	 * @return the interpolated value
	 */
	public double easeOut(double t, double b, double c, double d);

	/**
	 * easeInOut interpolation
	 * 
	 * @param t
	 *            current time
	 * @param b
	 *            beginning value
	 * @param c
	 *            change in value
	 * @param d
	 *            duration
	 * @return the interpolated value
	 */
	public double easeInOut(double t, double b, double c, double d);
}
