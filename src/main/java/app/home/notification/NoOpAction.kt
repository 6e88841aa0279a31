/*
 * No-argument action that does nothing and returns Unit.
 */
package app.home.notification

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
