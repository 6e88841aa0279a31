/*
 * Empty parameterless action; invoking it has no effect and returns Unit.
 */
package displayad

private object EmptyExpandCollapseAction : () -> Unit {

    override fun invoke() {

    }

}
