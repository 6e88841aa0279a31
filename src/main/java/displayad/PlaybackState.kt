/*
 * Playback stages in declared order, from IDLE through PREPARING and PREPARED to COMPLETE.
 */
package displayad

enum class PlaybackState {
    IDLE, PREPARING, PREPARED, COMPLETE
}
