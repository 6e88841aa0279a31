/*
 * Provides a shared click callback that does nothing when invoked.
 */
package app.buttons

private object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
