/*
 * Orders duration units by their length in milliseconds, shortest first; units of equal length
 * compare as 0. For example, Year sorts before Century.
 */
package l.a.a.units;

import java.io.Serializable;
import java.util.Comparator;

import lib.time.humanize.DurationField;

public class DurationComparator implements Comparator<DurationField>, Serializable {
	private static final long serialVersionUID = 1L;

	@Override
	public int compare(DurationField object1, DurationField object2) {
		if(object1.getMillisPerUnit() < object2.getMillisPerUnit()) {
			return -1;
		} else if(object1.getMillisPerUnit() > object2.getMillisPerUnit()) {
			return 1;
		} else {
			return 0;
		}
	}
}
