/*
 * Wraps a zero-argument callback and forwards each invocation to it.
 */
package ui.compose.safeplus

private class RunCallbackAction(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
