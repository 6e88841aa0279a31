/*
 * A no-op action for callbacks that must be supplied but do nothing.
 */
package app.reservation.ui

private object EmptyUnitActionOne : (() -> Unit) {
    override fun invoke() {}
}
