/*
 * Gives an era, identified only by the int from getValue, the accessor behaviour of a ThreeTen
 * era. It supports ChronoField.ERA and no other ChronoField, and answers precision queries with
 * ERAS. Chronology, zone, offset and local date or time queries return null. Fields outside
 * ChronoField are delegated to the field itself.
 */
package temporal.base;

import org.threeten.bp.chrono.Era;

import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.TemporalQueries;
import org.threeten.bp.temporal.TemporalQuery;

import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.format.TextStyle;

import java.util.Locale;

import org.threeten.bp.temporal.UnsupportedTemporalTypeException;

public abstract class AbstractEra extends AbstractTemporalAccessor implements Era {
	public abstract int getValue();

	@Override
	public Temporal adjustInto(Temporal temporal) {
		return temporal.with(ChronoField.ERA, getValue());
	}

	@Override
	public int get(TemporalField field) {
		// ERA skips the range check; any other ChronoField reaches range, which throws
		// UnsupportedTemporalTypeException because isSupported is false for it.
		if (field == ChronoField.ERA) return getValue();
		return range(field).checkValidIntValue(getLong(field), field);
	}

	@Override
	public String getDisplayName(TextStyle style, Locale locale) {
		// The formatter reads the era back through getLong(ERA), so the text is chosen by
		// getValue.
		return new DateTimeFormatterBuilder().appendText(ChronoField.ERA, style).toFormatter(locale).format(this);
	}

	@Override
	public long getLong(TemporalField field) {
		if (field == ChronoField.ERA) return getValue();
		if (field instanceof ChronoField) {
			throw new UnsupportedTemporalTypeException("Unsupported field: " + field);
		}
		return field.getFrom(this);
	}

	@Override
	public boolean isSupported(TemporalField field) {
		if (field instanceof ChronoField) {
			return field == ChronoField.ERA;
		}
		// A null field returns false here instead of throwing.
		return field != null && field.isSupportedBy(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <R> R query(TemporalQuery<R> query) {
		if (query == TemporalQueries.precision()) return (R) ChronoUnit.ERAS;
		if (query == TemporalQueries.chronology() || query == TemporalQueries.zone() || query == TemporalQueries.zoneId() || query == TemporalQueries.offset() ||
				query == TemporalQueries.localDate() || query == TemporalQueries.localTime()) return null;
		return query.queryFrom(this);
	}
}
