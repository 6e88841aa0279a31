/*
 * Base accessor that derives get and range from isSupported and getLong, and answers zone ID,
 * chronology and precision queries with null.
 */
package temporal.base;

import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.TemporalAccessor;
import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.TemporalQueries;
import org.threeten.bp.temporal.TemporalQuery;
import org.threeten.bp.temporal.ValueRange;

import org.threeten.bp.temporal.UnsupportedTemporalTypeException;

public abstract class AbstractTemporalAccessor implements TemporalAccessor {
	@Override
	public abstract boolean isSupported(TemporalField field);

	@Override
	public int get(TemporalField field) {
		// checkValidIntValue throws DateTimeException when the range is not int-sized or the long
		// from getLong lies outside it.
		return range(field).checkValidIntValue(getLong(field), field);
	}

	@Override
	public abstract long getLong(TemporalField field);

	@Override
	public <R> R query(TemporalQuery<R> query) {
		if (query == TemporalQueries.zoneId() || query == TemporalQueries.chronology() || query == TemporalQueries.precision()) {
			return null;
		}
		return query.queryFrom(this);
	}

	@Override
	public ValueRange range(TemporalField field) {
		if (field instanceof ChronoField) {
			if (isSupported(field)) {
				// Supported ChronoFields get the field's fixed full range, not one narrowed by
				// this object's values.
				return field.range();
			}
			throw new UnsupportedTemporalTypeException("Unsupported field: " + field);
		}
		return field.rangeRefinedBy(this);
	}
}
