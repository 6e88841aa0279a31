/*
 * Suspending per-channel store of a last sequence number; getLastSeq may return null.
 */
package app.chat3

interface ChatSeqStore {
    suspend fun getLastSeq(channelId: String): Long?
    suspend fun setLastSeq(channelId: String, seq: Long)
}
