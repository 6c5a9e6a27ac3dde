package l.a.a.units;

import lib.time.humanize.DurationField;
import l.a.a.impl.BaseDurationField;

public class Minute extends BaseDurationField implements DurationField {

	public Minute() {
		setMillisPerUnit(60000L);
	}

	@Override
	protected String getUnitName() {
		return "Minute";
	}
}
