package ui.tooltip

/** Empty callback that does nothing. */
private object NoOpE : () -> Unit {
    /**
     * A single shared instance, so using it as a callback allocates nothing.
     */
    override fun invoke() {}
}
