package ui.tooltip

/** Empty callback that does nothing. */
private object NoOpC : () -> Unit {
    /**
     * A single shared instance, so using it as a callback allocates nothing.
     */
    override fun invoke() {}
}
