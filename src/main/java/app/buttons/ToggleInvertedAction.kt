/*
 * Click callback reporting the inverse of the captured checked state.
 */
package app.buttons

private class ToggleInvertedAction(
    private val onCheckedChange: (Boolean) -> Unit,
    private val checked: Boolean,
) : () -> Unit {
    override fun invoke() {
        onCheckedChange(!checked)
    }
}
