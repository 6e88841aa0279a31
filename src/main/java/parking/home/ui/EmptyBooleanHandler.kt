/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package parking.home.ui

object EmptyBooleanHandler : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {}
}
