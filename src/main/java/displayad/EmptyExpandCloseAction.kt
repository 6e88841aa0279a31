/*
 * No-op parameterless callback; being an object, it has one instance.
 */
package displayad

private object EmptyExpandCloseAction : () -> Unit {

    override fun invoke() {

    }

}
