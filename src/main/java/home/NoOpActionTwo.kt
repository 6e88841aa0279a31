/*
 * A no-argument callback whose invoke performs no work and yields Unit.
 */
package home

private object NoOpActionTwo : () -> Unit {
    override fun invoke() = Unit
}
