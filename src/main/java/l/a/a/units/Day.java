package l.a.a.units;

import lib.time.humanize.DurationField;
import l.a.a.impl.BaseDurationField;

public class Day extends BaseDurationField implements DurationField {

	public Day() {
		setMillisPerUnit(86400000L);
	}

	@Override
	protected String getUnitName() {
		return "Day";
	}
}
