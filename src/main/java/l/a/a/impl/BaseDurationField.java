package l.a.a.impl;

import lib.time.humanize.DurationField;

public abstract class BaseDurationField implements DurationField {
	private long millisPerUnit;

	@Override
	public long getMillisPerUnit() {
		return millisPerUnit;
	}

	protected void setMillisPerUnit(long millisPerUnit) {
		this.millisPerUnit = millisPerUnit;
	}

	protected abstract String getUnitName();

	@Override
	public String toString() {
		return getUnitName();
	}
}
