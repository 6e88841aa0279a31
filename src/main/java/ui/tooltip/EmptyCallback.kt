/*
 * Singleton function object whose invocation has no effect and returns Unit.
 */
package ui.tooltip

private object EmptyCallback : () -> Unit {
    override fun invoke() = Unit
}
