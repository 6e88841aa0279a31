package app.home.info

internal object NoOpActionProvider : (BookableBus) -> () -> Unit {
    /**
     * Ignores the bus; every call returns the same shared no-op.
     */
    override fun invoke(bus: BookableBus): () -> Unit = EmptyActionKa
}
