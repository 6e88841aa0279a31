/*
 * Wraps a no-argument action in a function object that runs it on each invoke.
 */
package app.complete.args

internal class InvokeWrapperLambda(private val action: () -> Unit) : () -> Unit {
    override operator fun invoke() = action()
}
