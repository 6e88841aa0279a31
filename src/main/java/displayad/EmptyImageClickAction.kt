/*
 * Parameterless no-op action, held as one object instance for reuse.
 */
package displayad

private object EmptyImageClickAction : () -> Unit {

    override fun invoke() {

    }

}
