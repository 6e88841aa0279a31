/*
 * No-argument task whose body is empty and returns Unit.
 */
package app.home.notification

private object NoOpTask : () -> Unit {
    override fun invoke() = Unit
}
