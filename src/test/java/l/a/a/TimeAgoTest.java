package l.a.a;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class TimeAgoTest {
	private static final long MINUTE = 60000L;
	private static final long DAY = 86400000L;
	private static final long YEAR = 31556925960L;

	private static String ago(long millis) {
		return new c_2().d(new Date(System.currentTimeMillis() - millis));
	}

	@Test
	public void describesPastAndFutureDates() {
		assertEquals("moments ago", ago(10000L));
		assertEquals("3 minutes ago", ago(3 * MINUTE));
		assertEquals("1 hour ago", ago(60 * MINUTE));
		assertEquals("2 days ago", ago(2 * DAY));
		assertEquals("3 years ago", ago(3 * YEAR));
		// The date lies a few milliseconds short of two days ahead when formatted, so this also
		// checks that the remainder rounds up.
		assertEquals("in 2 days", ago(-2 * DAY));
	}
}
