/*
 * Stateless singleton action, and invoking it has no effect.
 */
package app.ui.compose2

object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
