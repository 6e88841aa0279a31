/*
 * Listener that ignores playback state changes, DisplayAdPlayer's default for them.
 */
package displayad

internal object EmptyPlaybackStateListener : (PlaybackState) -> Unit {

    override fun invoke(playbackState: PlaybackState) {}
}
