/*
 * Two-boolean callback that ignores both its finish and tip flags.
 */
package app.rating

internal object EmptyToggleCallback : (Boolean, Boolean) -> Unit {
    override fun invoke(isFinish: Boolean, enableTip: Boolean) {
    }
}
