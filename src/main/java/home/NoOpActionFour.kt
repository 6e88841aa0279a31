/*
 * Zero-argument function object whose invoke does nothing and returns Unit.
 */
package home

private object NoOpActionFour : () -> Unit {
    override fun invoke() = Unit
}
