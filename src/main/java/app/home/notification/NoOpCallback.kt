/*
 * No-argument callback whose invoke has no effect and returns Unit.
 */
package app.home.notification

private object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
