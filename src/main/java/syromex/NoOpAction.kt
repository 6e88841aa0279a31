/*
 * Callback with no parameters that ignores its invocation and returns Unit.
 */
package syromex

private object NoOpAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
