package l.a.a.format;

import lib.time.humanize.Duration;
import lib.time.humanize.TimeFormatter;

/**
 * Formats a Duration by filling the %s, %n and %u placeholders of one pattern. decorate then wraps
 * the result in the future or past prefix and suffix.
 */
public class SimpleTimeFormat implements TimeFormatter {
	private String nowText = "";
	private String defaultText = "";
	private String futureSingular = "";
	private String futurePlural = "";
	private String pastSingular = "";
	private String pastPlural = "";
	
	private String pattern = "";
	
	private String futurePrefix = "";
	private String futureSuffix = "";
	
	private String pastPrefix = "";
	private String pastSuffix = "";
	/**
	 * This is a percentage of one unit, passed to Duration.getRoundedValue, so the default rounds
	 * up once the remainder exceeds half a unit.
	 */
	private int roundingTolerance = 50;

	/**
	 * Replace the % placeholders in a string with the appropriate data.
	 *
	 * @param direction Sign prefix of the duration.
	 * @param unit Singular or plural unit text string that best fit the duration's unit value.
	 * @param value Value of the duration converted to the appropriate unit.
	 * @return Formatted string.
	 */
	private String replacePlaceholders(final String direction, final String unit, final long value) {
		// The placeholders are filled in the order %s, %n, %u. For example, the pattern "%n %u"
		// with value 3 and unit "days" gives "3 days". The value is never negative, because
		// getUnitCount returns its absolute value.
		return getPatternFor(value)
				.replaceAll("%s", direction)
				.replaceAll("%n", String.valueOf(value))
				.replaceAll("%u", unit);
	}

	/**
	 * Format a duration and unit name.
	 *
	 * @param duration Original instance to format.
	 * @param rounded Round the output value correctly.
	 * @return Formatted string.
	 */
	private String buildText(final Duration duration, final boolean rounded) {
		// The sign comes from the raw duration, while the count and the word both come from the
		// same rounded count.
		return replacePlaceholders(signPrefix(duration), selectWord(duration, rounded),
				getUnitCount(duration, rounded));
	}

	/**
	 * Returns the plural text only when the matching singular text is non-empty. Otherwise it
	 * returns defaultText. A zero duration counts as positive.
	 */
	private String selectText(final Duration duration) {

		if (duration.isPositive() && futurePlural != null) {
			if (futureSingular.length() > 0) {
				return futurePlural;
			}
		} else if (duration.isNegative() && pastPlural != null) {
			if (pastSingular.length() > 0) {
				return pastPlural;
			}
		}

		return defaultText;
	}

	/**
	 * Sign of the duration: "-" when negative, otherwise empty.
	 *
	 * @param duration Original instance to format.
	 * @return Appropriate symbol for the duration.
	 */
	private String signPrefix(final Duration duration) {
		String sign="";
		if (duration.getDuration() < 0) {
			sign="-";
		}
		
		return sign;
	}

	/**
	 * @param duration Original instance to format.
	 * @return Appropriate text for the specified duration.
	 */
	private String selectSingular(final Duration duration) {
		// A null or empty singular falls back to nowText. A zero duration takes the future branch,
		// because isPositive is !isNegative.
		if (duration.isPositive() && futureSingular!=null && futureSingular.length()>0) {
				return futureSingular;
		} else if (duration.isNegative() && pastSingular!=null && pastSingular.length()>0) {
				return pastSingular;
		}
		return nowText;
	}

	/**
	 * Joins prefix, text and suffix with single spaces, then collapses runs of whitespace and
	 * trims. For example, an empty prefix with "3 days" and "ago" gives "3 days ago". A zero
	 * duration uses the future prefix and suffix.
	 */
	@Override
	public String decorate(final Duration duration, final String humanized) {
		StringBuilder sb= new StringBuilder();
		if (duration.isNegative()) {
			
			sb.append(pastPrefix).append(" ").append(humanized).append(" ").append(pastSuffix);
		} else 	{
			sb.append(futurePrefix).append(" ").append(humanized).append(" ").append(futureSuffix);
		}

		String clz = sb.toString();
		
		return clz.replaceAll("\\s+", " ").trim();
	}

	@Override
	public String format(final Duration duration) {
		// Formatting always uses the rounded count.
		return buildText(duration, true);
	}

	/**
	 * Get the correct string representing a duration's unit, singular or plural.
	 *
	 * @param duration Original instance to format.
	 * @param rounded Round the output value correctly.
	 * @return Value formatted in plural or simple.
	 */
	protected String selectWord(final Duration duration, final boolean rounded) {
		// A count of 0 or more than 1 takes the plural text, and exactly 1 takes the singular. For
		// example, 0 gives the plural word, as in "0 days".
		final String singular = selectSingular(duration);
		return Math.abs(getUnitCount(duration, rounded)) == 0
				|| Math.abs(getUnitCount(duration, rounded)) > 1 ? selectText(duration) : singular;
	}

	public String getPattern() {
		return pattern;
	}

	/**
	 * Every count gets the same pattern here. A subclass may return a different pattern per count.
	 */
	protected String getPatternFor(final long n) {
		return pattern;
	}

	/**
	 * Returns the raw duration, or the value rounded with roundingTolerance, and always as a
	 * magnitude.
	 */
	protected long getUnitCount(final Duration duration, final boolean rounded) {
		long count=duration.getDuration();
		if (rounded) {
			count=duration.getRoundedValue(roundingTolerance);
		}
		return Math.abs(count);
	}

	public SimpleTimeFormat setFuturePlural(final String futurePlural) {
		this.futurePlural = futurePlural;
		return this;
	}

	public SimpleTimeFormat setFuturePrefix(final String futurePrefix) {
		// Prefixes and suffixes are trimmed because decorate inserts its own spaces. A null
		// argument throws NullPointerException from trim.
		this.futurePrefix = futurePrefix.trim();
		return this;
	}

	public SimpleTimeFormat setFutureSingular(final String futureSingular) {
		this.futureSingular = futureSingular;
		return this;
	}

	public SimpleTimeFormat setFutureSuffix(final String futureSuffix) {
		this.futureSuffix = futureSuffix.trim();
		return this;
	}

	public SimpleTimeFormat setPastPlural(final String pastPlural) {
		this.pastPlural = pastPlural;
		return this;
	}

	public SimpleTimeFormat setPastPrefix(final String pastPrefix) {
		this.pastPrefix = pastPrefix.trim();
		return this;
	}

	public SimpleTimeFormat setPastSingular(final String pastSingular) {
		this.pastSingular = pastSingular;
		return this;
	}

	public SimpleTimeFormat setPastSuffix(final String pastSuffix) {
		this.pastSuffix = pastSuffix.trim();
		return this;
	}

	@Override
	public String toString() {
		return "SimpleTimeFormat [pattern=" + pattern + ", futurePrefix=" + futurePrefix + ", futureSuffix="
				+ futureSuffix + ", pastPrefix=" + pastPrefix + ", pastSuffix=" + pastSuffix + ", roundingTolerance="
				+ roundingTolerance + "]";
	}

	public SimpleTimeFormat setPattern(String pattern) {
		this.pattern = pattern;
		return this;
	}

	public SimpleTimeFormat setDefaultText(String defaultText) {
		this.defaultText = defaultText;
		return this;
	}

	public SimpleTimeFormat setNowText(String nowText) {
		this.nowText = nowText;
		return this;
	}
}
