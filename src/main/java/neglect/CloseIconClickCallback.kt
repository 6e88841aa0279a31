/*
 * Forwarding wrapper for a lambda; CloseIconContent hands it to the close icon's throttled click
 * modifier.
 */
package neglect

class CloseIconClickCallback(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
