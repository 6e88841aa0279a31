/*
 * Starts at IDLE with an empty PlayerWrapper, whose accessors throw until its player is set;
 * playbackState is a var, so equality follows its changes.
 */
package displayad

data class VideoPlayerState(
    var playbackState: PlaybackState = PlaybackState.IDLE,
    val playerState: PlayerWrapper = PlayerWrapper()
)
