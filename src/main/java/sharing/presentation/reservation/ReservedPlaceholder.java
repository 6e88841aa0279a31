/*
 * Declares an empty final class with no fields or methods.
 */
package sharing.presentation.reservation;

public final class ReservedPlaceholder {
}
