/*
 * Zero-argument function that returns Unit and does nothing else.
 */
package app.home.notification

private object NoOpRunnable : () -> Unit {
    override fun invoke() = Unit
}
