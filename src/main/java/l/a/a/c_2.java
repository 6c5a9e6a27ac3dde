package l.a.a;

import java.util.Date;
import java.util.TreeMap;

import l.a.a.format.SimpleTimeFormat;
import l.a.a.impl.DurationImpl;
import l.a.a.units.Century;
import l.a.a.units.Day;
import l.a.a.units.Decade;
import l.a.a.units.DurationComparator;
import l.a.a.units.Hour;
import l.a.a.units.JustNow;
import l.a.a.units.Millennium;
import l.a.a.units.Minute;
import l.a.a.units.Month;
import l.a.a.units.Week;
import l.a.a.units.Year;
import lib.time.humanize.DurationField;
import lib.time.humanize.TimeFormatter;

/**
 * Describes how long ago, or how far ahead, a date is from now, such as "3 minutes ago" or
 * "in 2 days".
 */
public class c_2 {
	// Units in ascending size, each with the words it is written in.
	private final TreeMap<DurationField, TimeFormatter> units = new TreeMap<>(new DurationComparator());

	public c_2() {
		// JustNow has no unit words, so SimpleTimeFormat falls back to its now and default texts.
		units.put(new JustNow(), new SimpleTimeFormat().setPattern("%u").setNowText("moments")
				.setDefaultText("moments").setPastSuffix("ago").setFutureSuffix("from now"));
		add(new Minute(), "minute", "minutes");
		add(new Hour(), "hour", "hours");
		add(new Day(), "day", "days");
		add(new Week(), "week", "weeks");
		add(new Month(), "month", "months");
		add(new Year(), "year", "years");
		add(new Decade(), "decade", "decades");
		add(new Century(), "century", "centuries");
		add(new Millennium(), "millennium", "millennia");
	}

	private void add(final DurationField unit, final String singular, final String plural) {
		units.put(unit, new SimpleTimeFormat().setPattern("%n %u")
				.setPastSingular(singular).setPastPlural(plural).setPastSuffix("ago")
				.setFutureSingular(singular).setFuturePlural(plural).setFuturePrefix("in"));
	}

	/**
	 * Formats the time between now and the given date.
	 */
	public String d(final Date then) {
		final long difference = then.getTime() - System.currentTimeMillis();
		// Steps up to the largest unit that fits into the difference; JustNow, the smallest, takes
		// anything shorter than a Minute.
		DurationField unit = units.firstKey();
		DurationField next;
		while ((next = units.higherKey(unit)) != null && next.getMillisPerUnit() <= Math.abs(difference)) {
			unit = next;
		}
		final DurationImpl duration = new DurationImpl();
		duration.setField(unit);
		duration.setDuration(difference / unit.getMillisPerUnit());
		duration.setDelta(difference % unit.getMillisPerUnit());
		final TimeFormatter format = units.get(unit);
		return format.decorate(duration, format.format(duration));
	}
}
