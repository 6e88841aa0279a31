/*
 * Gson-mapped list of entries, each pairing a channel ID with a Long sequence number.
 */
package app.cache2

import com.google.gson.annotations.SerializedName

/**
 * 채널별 읽은 위치 캐시 모델
 */
data class ReadCacheEntity(
    @SerializedName("entries")
    val entries: List<ItemEntity>
) {
    data class ItemEntity(
        @SerializedName("channelId")
        val channelId: String,

        @SerializedName("seq")
        val seq: Long
    )
}
