/*
 * A second no-argument function object whose invoke does nothing.
 */
package home

private object NoOpCallbackTwo :
    () -> Unit {

    override fun invoke() {
        // NoOp
    }
}
