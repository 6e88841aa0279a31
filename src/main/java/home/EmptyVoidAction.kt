package home

/**
 * Single shared no-argument action that returns without doing anything.
 */
internal data object EmptyVoidAction : () -> Unit {
    override fun invoke() {}
}
