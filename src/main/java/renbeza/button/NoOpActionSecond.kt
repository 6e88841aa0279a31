/*
 * Supplies another do-nothing handler object, distinct from NoOpAction by identity.
 */
package renbeza.button

internal object NoOpActionSecond : () -> Unit {
	override fun invoke() = Unit
}
