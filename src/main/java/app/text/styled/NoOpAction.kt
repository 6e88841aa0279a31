/*
 * Zero-argument callback that does nothing when invoked.
 */
package app.text.styled

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
