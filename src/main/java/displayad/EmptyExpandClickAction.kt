/*
 * Parameterless callback that does nothing, shared as a single object instance.
 */
package displayad

private object EmptyExpandClickAction : () -> Unit {

    override fun invoke() {

    }

}
