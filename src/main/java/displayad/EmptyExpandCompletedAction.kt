/*
 * Single shared instance of a parameterless callback whose invoke does nothing.
 */
package displayad

private object EmptyExpandCompletedAction : () -> Unit {

    override fun invoke() {

    }

}
