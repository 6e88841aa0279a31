/*
 * No-op action object; calling it neither reads nor changes any state.
 */
package displayad

private object EmptyExpandLinkAction : () -> Unit {

    override fun invoke() {

    }

}
