/*
 * Shared stateless action whose invoke returns without doing anything.
 */
package app.ui.compose2

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
