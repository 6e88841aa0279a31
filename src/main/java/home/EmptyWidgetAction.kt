package home

/**
 * Single shared no-argument widget action whose call has no effect.
 */
internal data object EmptyWidgetAction : () -> Unit {
    override fun invoke() {}
}
