/*
 * Callback that does nothing, used as DisplayAdPlayer's default onClick.
 */
package displayad

internal object EmptyAction : () -> Unit {

    override fun invoke() {}
}
