/*
 * Singleton function object with an empty body that returns Unit.
 */
package ui.tooltip

private object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
