/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package parking.home.ui

object NoOpBooleanHandler : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
