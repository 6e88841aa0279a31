/*
 * No-op action returned by NoOpActionProviderM for any bus; its invoke does nothing.
 */
package app.home.info

internal object EmptyActionMa : () -> Unit {
    override fun invoke() {}
}
