/*
 * Supplies a shared click handler object that does nothing when invoked.
 */
package renbeza.button

internal object NoOpAction : () -> Unit {
	override fun invoke() = Unit
}
