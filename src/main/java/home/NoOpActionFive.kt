/*
 * A no-argument callback with no effect; invoking it only yields Unit.
 */
package home

private object NoOpActionFive : () -> Unit {
    override fun invoke() = Unit
}
