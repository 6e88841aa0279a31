/*
 * Supplies the default plumbing of a ThreeTen Temporal. Adjuster and amount forms hand this object
 * to the argument, and minus is rewritten as plus. Subclasses implement field access, the
 * unit-based plus, with(field, value) and until.
 */
package temporal.base;

import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalAdjuster;
import org.threeten.bp.temporal.TemporalAmount;
import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.TemporalUnit;

public abstract class AbstractTemporal extends AbstractTemporalAccessor implements Temporal {
	@Override
	public abstract long getLong(TemporalField field);

	@Override
	public abstract boolean isSupported(TemporalField field);

	@Override
	public abstract boolean isSupported(TemporalUnit unit);

	@Override
	public abstract Temporal with(TemporalField field, long newValue);

	@Override
	public Temporal with(TemporalAdjuster adjuster) {
		// The adjuster builds the result; for example, an AbstractEra adjuster calls back into
		// with(ChronoField.ERA, value).
		return adjuster.adjustInto(this);
	}

	@Override
	public abstract Temporal plus(long amountToAdd, TemporalUnit unit);

	@Override
	public Temporal plus(TemporalAmount amount) {
		return amount.addTo(this);
	}

	@Override
	public Temporal minus(long amountToSubtract, TemporalUnit unit) {
		// Long.MIN_VALUE cannot be negated, so it is added in two steps
		return (amountToSubtract == Long.MIN_VALUE ? plus(Long.MAX_VALUE, unit).plus(1, unit) : plus(-amountToSubtract, unit));
	}

	@Override
	public Temporal minus(TemporalAmount amount) {
		// The amount performs the subtraction on this object.
		return amount.subtractFrom(this);
	}

	@Override
	public abstract long until(Temporal endExclusive, TemporalUnit unit);
}
