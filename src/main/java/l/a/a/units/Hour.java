package l.a.a.units;

import lib.time.humanize.DurationField;
import l.a.a.impl.BaseDurationField;

public class Hour extends BaseDurationField implements DurationField {

	public Hour() {
		setMillisPerUnit(3600000L);
	}

	@Override
	protected String getUnitName() {
		return "Hour";
	}
}
