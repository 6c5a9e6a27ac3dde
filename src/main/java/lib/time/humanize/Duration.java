package lib.time.humanize;

/**
 * A signed count of one unit, negative for the past.
 */
public interface Duration {
	long getDuration();

	DurationField getField();

	/**
	 * @param roundingTolerance Percentage of one unit above which the remainder rounds up.
	 * @return The magnitude of the count, rounded.
	 */
	long getRoundedValue(int roundingTolerance);

	boolean isNegative();

	boolean isPositive();
}
