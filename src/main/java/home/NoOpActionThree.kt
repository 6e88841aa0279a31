/*
 * Zero-argument action that does nothing; each call simply returns Unit.
 */
package home

private object NoOpActionThree : () -> Unit {
    override fun invoke() = Unit
}
