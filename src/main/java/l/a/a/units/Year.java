/*
 * Duration unit named "Year", whose length in milliseconds is set in the constructor.
 */
package l.a.a.units;

import lib.time.humanize.DurationField;
import l.a.a.impl.BaseDurationField;

public class Year extends BaseDurationField implements DurationField {

	public Year() {
		setMillisPerUnit(31556925960L);
	}

	@Override
	protected String getUnitName() {
		return "Year";
	}
}
