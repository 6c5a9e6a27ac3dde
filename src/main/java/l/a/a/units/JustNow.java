package l.a.a.units;

import lib.time.humanize.DurationField;
import l.a.a.impl.BaseDurationField;

public class JustNow extends BaseDurationField implements DurationField {

	public JustNow() {
		// The smallest unit, so it sorts first and c_2 uses it for anything shorter than a Minute.
		setMillisPerUnit(1L);
	}

	@Override
	protected String getUnitName() {
		return "JustNow";
	}
}
