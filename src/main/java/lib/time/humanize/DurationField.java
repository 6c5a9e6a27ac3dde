package lib.time.humanize;

/**
 * A unit of time, such as a minute or a year.
 */
public interface DurationField {
	long getMillisPerUnit();
}
