/*
 * Callback that takes nothing and does nothing, kept as one object.
 */
package displayad

private object EmptyVideoClickAction : () -> Unit {

    override fun invoke() {

    }

}
