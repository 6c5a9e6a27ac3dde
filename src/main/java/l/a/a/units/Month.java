package l.a.a.units;

import lib.time.humanize.DurationField;
import l.a.a.impl.BaseDurationField;

public class Month extends BaseDurationField implements DurationField {

	public Month() {
		setMillisPerUnit(2629743830L);
	}

	@Override
	protected String getUnitName() {
		return "Month";
	}
}
