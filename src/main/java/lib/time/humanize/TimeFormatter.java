package lib.time.humanize;

/**
 * Turns a Duration into words.
 */
public interface TimeFormatter {
	/**
	 * @return The count and unit, such as "3 days".
	 */
	String format(Duration duration);

	/**
	 * @return The humanized text with the past or future wording, such as "3 days ago".
	 */
	String decorate(Duration duration, String humanized);
}
