/*
 * A no-op callback: invoking it does nothing and returns Unit.
 */
package app.reservation.ui

internal object EmptyAction : kotlin.jvm.functions.Function0<Unit> {
    public override fun invoke() {
    }
}
