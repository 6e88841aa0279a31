/*
 * Shared singleton callback that does nothing when invoked and returns Unit.
 */
package syromex

private object EmptyAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
