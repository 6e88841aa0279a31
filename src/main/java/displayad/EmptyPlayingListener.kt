/*
 * Listener that ignores playing changes, DisplayAdPlayer's default for them.
 */
package displayad

internal object EmptyPlayingListener : (Boolean) -> Unit {

    override fun invoke(isPlaying: Boolean) {}
}
