package l.a.a.units;

import lib.time.humanize.DurationField;
import l.a.a.impl.BaseDurationField;

public class Week extends BaseDurationField implements DurationField {

	public Week() {
		setMillisPerUnit(604800000L);
	}

	@Override
	protected String getUnitName() {
		return "Week";
	}
}
