package l.a.a.units;

import lib.time.humanize.DurationField;
import l.a.a.impl.BaseDurationField;

public class Millennium extends BaseDurationField implements DurationField {

	public Millennium() {
		setMillisPerUnit(31556926000000L);
	}

	@Override
	protected String getUnitName() {
		return "Millennium";
	}
}
