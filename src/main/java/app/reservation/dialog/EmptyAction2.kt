/*
 * Singleton no-op callback: invoking it does nothing and returns Unit.
 */
package app.reservation.dialog

object EmptyAction2 : () -> Unit {
    override fun invoke()=Unit
}
