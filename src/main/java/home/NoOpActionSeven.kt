/*
 * Zero-argument callback with an empty body; calling it only returns Unit.
 */
package home

private object NoOpActionSeven : () -> Unit {
    override fun invoke() = Unit
}
