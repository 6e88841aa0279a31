/*
 * Another zero-argument callback whose empty body makes each call a no-op.
 */
package ui.compose.safeplus

private object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
