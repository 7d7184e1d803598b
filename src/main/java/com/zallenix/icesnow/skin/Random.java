package com.zallenix.icesnow.skin;

/**
 * Wraps one shared java.util.Random to give floats in a range and bounded ints.
 */
public class Random {

	private static final java.util.Random RANDOM = new java.util.Random();

	public float getRandom(float min, float max) {
		// Swapping the bounds lets callers pass them in either order: getRandom(5, 2) yields 2
		// plus a value below 3, so the result lies in [2, 5).
		float lower = Math.min(min, max);
		float upper = Math.max(min, max);
		float random = getRandom(upper - lower);
		return lower + random;
	}

	public float getRandom(float max) {
		return RANDOM.nextFloat() * max;
	}

	public int getRandom(int max) {
		// Throws IllegalArgumentException when max is zero or negative.
		return RANDOM.nextInt(max);
	}

}
