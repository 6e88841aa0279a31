/*
 * Stateless no-argument callback that does nothing.
 */
package order.quicksection

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
