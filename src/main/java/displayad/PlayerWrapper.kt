package displayad

import androidx.media3.common.Player

/**
 * Holds a reference to the player.
 * Every accessor requires the player to be set.
 */
class PlayerWrapper {
    /**
     * Internal, so only this module can set it; every accessor throws IllegalArgumentException
     * while it is null.
     */
    internal var player: Player? = null

    val isPlaying: Boolean
        get() = requireNotNull(player).isPlaying

    val duration: Long
        get() = requireNotNull(player).duration

    fun pause(): Unit = requireNotNull(player).pause()
    fun play(): Unit = requireNotNull(player).play()

    fun seekTo(position: Long): Unit = requireNotNull(player).seekTo(position)
}
