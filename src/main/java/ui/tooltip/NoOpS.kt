package ui.tooltip

/** Empty callback that does nothing. */
private object NoOpS : () -> Unit {
    /**
     * A single shared instance, so using it as a callback allocates nothing.
     */
    override fun invoke() {}
}
