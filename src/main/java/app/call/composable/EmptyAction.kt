package app.call.composable

/**
 * Shared no-op for callback parameters that must be supplied but need no action.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
