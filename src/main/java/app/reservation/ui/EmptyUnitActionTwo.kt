/*
 * An action with an empty body; invoking it has no effect at all.
 */
package app.reservation.ui

private object EmptyUnitActionTwo : (() -> Unit) {
    override fun invoke() {}
}
