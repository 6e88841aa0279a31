/*
 * Empty action object; its invoke body has no statements at all.
 */
package displayad

private object EmptyImageVisibilityAction : () -> Unit {

    override fun invoke() {

    }

}
