/*
 * Passes each invocation straight to the given click callback; used for the unlabelled row.
 */
package sharing.main

internal class ThrottledClickNoText(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
