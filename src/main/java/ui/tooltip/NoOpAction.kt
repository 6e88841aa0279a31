/*
 * A do-nothing function object: invoking it just returns Unit.
 */
package ui.tooltip

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
