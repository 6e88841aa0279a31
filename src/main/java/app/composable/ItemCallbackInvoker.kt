package app.composable

/**
 * Invocable handler that forwards key press events to the parent callback.
 *
 * @property callback The function to be invoked with the secured key item on key press.
 * @property item The individual secured key item to be dispatched.
 */
private class ItemCallbackInvoker(
    private val callback: (SecureKeyItem) -> Unit,
    private val item: SecureKeyItem
) : () -> Unit {
    /**
     * Binds one item to the shared callback, giving each key a parameterless click handler.
     */
    override fun invoke() {
        callback(item)
    }
}
