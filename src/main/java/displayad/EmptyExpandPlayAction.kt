/*
 * Empty callback object taking no arguments and doing nothing when invoked.
 */
package displayad

private object EmptyExpandPlayAction : () -> Unit {

    override fun invoke() {

    }

}
