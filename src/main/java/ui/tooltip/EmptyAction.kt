/*
 * A stateless function object that does nothing when invoked.
 */
package ui.tooltip

private object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
