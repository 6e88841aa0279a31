/*
 * Provides a shared callback that returns Unit and has no effect.
 */
package app.buttons

private object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
