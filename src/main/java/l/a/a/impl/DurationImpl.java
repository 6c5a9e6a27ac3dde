/*
 * Mutable Duration value made of a signed count of units, a leftover delta in milliseconds and the
 * DurationField that gives the unit's length. getRoundedValue uses the delta to decide whether to
 * round the count's magnitude up by one. equals and hashCode both use all three fields.
 */
package l.a.a.impl;

import lib.time.humanize.Duration;
import lib.time.humanize.DurationField;

public class DurationImpl implements Duration{
	private long duration;
	private long delta;
	private DurationField field;

	@Override
	public long getDuration() {
		return duration;
	}

	@Override
	public DurationField getField() {
		return field;
	}

	@Override
	public long getRoundedValue(final int roundingTolerance) {
		// The sign is dropped here; callers read it through isNegative.
		final long value = Math.abs(getDuration());
		if (getDelta() == 0) {
			return value;
		}

		// The delta is expressed as a percentage of one unit and needs a non-null field. Example:
		// delta 600 ms on a 1000 ms unit gives 60, which is above a tolerance of 50, so a duration
		// of -3 returns 4. A negative delta counts by its magnitude.
		final double threshold = ((double) getDelta() / getField().getMillisPerUnit()) * 100;

		if (Math.abs(threshold) > roundingTolerance) {
			return value + 1;
		} else {
			return value;
		}
	}

	@Override
	public boolean isNegative() {
		return getDuration() < 0;
	}

	/**
	 * A duration of zero counts as positive.
	 */
	@Override
	public boolean isPositive() {
		return !isNegative();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The class must match exactly, so an instance of a subclass never equals a DurationImpl.
		if (DurationImpl.class != obj.getClass())
			return false;
		DurationImpl other = (DurationImpl) obj;
		if (delta != other.delta)
			return false;
		if (duration != other.duration)
			return false;
		if (field == null) {
			if (other.field != null)
				return false;
		} else if (!field.equals(other.field))
			return false;
		return true;
	}

	public long getDelta() {
		return delta;
	}

	public void setDelta(long delta) {
		this.delta = delta;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (delta ^ (delta >>> 32));
		result = prime * result + (int) (duration ^ (duration >>> 32));
		result = prime * result + ((field == null) ? 0 : field.hashCode());
		return result;
	}

	public void setField(DurationField field) {
		this.field = field;
	}

	@Override
	public String toString() {
		return "DurationImpl ["+duration+ " "+field+", delta=" + delta + "]";
	}
}
