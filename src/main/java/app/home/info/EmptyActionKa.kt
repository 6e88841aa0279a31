/*
 * No-op action returned by NoOpActionProvider for any bus; its invoke does nothing.
 */
package app.home.info

internal object EmptyActionKa : () -> Unit {
    override fun invoke() {}
}
