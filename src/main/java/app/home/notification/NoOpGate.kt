/*
 * Parameterless function object that performs no work when invoked.
 */
package app.home.notification

private object NoOpGate : () -> Unit {
    override fun invoke() = Unit
}
