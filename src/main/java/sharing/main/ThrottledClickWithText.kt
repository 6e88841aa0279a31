/*
 * Passes each invocation straight to the given click callback; used for the labelled row.
 */
package sharing.main

internal class ThrottledClickWithText(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
