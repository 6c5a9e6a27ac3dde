/*
 * Duration unit named "Century", whose length in milliseconds is set once in the constructor.
 */
package l.a.a.units;

import lib.time.humanize.DurationField;
import l.a.a.impl.BaseDurationField;

public class Century extends BaseDurationField implements DurationField{

	public Century() {
		super();	
		setMillisPerUnit(3155692597470L);
	}

	@Override
	protected String getUnitName() {
		return "Century";
	}
}
