/*
 * Cubic easing curves over the normalized time t/d. easeIn grows with the cube of it, easeOut
 * mirrors that curve, and easeInOut splits at d/2; for example, easeIn at t=d/2 gives b+c/8.
 */
package com.lorrolin.common.easing;

public class Cubic implements Easing {

	@Override
	public double easeIn(double t, double b, double c, double d) {
		return c * (t /= d) * t * t + b;
	}

	@Override
	public double easeOut(double t, double b, double c, double d) {
		return c * ((t = t / d - 1) * t * t + 1) + b;
	}

	@Override
	public double easeInOut(double t, double b, double c, double d) {
		if ((t /= d / 2) < 1)
			return c / 2 * t * t * t + b;
		return c / 2 * ((t -= 2) * t * t + 2) + b;
	}
}
