package l.a.a.units;

import lib.time.humanize.DurationField;
import l.a.a.impl.BaseDurationField;

public class Decade extends BaseDurationField implements DurationField {

	public Decade() {
		setMillisPerUnit(315569259747L);
	}

	@Override
	protected String getUnitName() {
		return "Decade";
	}
}
