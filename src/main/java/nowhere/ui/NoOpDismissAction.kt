/*
 * No-argument callback that does nothing when invoked and returns Unit.
 */
package nowhere.ui

private object NoOpDismissAction : () -> Unit {
    override fun invoke() = Unit
}
