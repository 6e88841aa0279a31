/*
 * A function object that takes no arguments and does nothing when invoked.
 */
package home

private object NoOpCallbackOne :
    () -> Unit {

    override fun invoke() {
        // NoOp
    }
}
