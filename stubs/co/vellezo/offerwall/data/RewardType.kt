/*
 * Stand-in for the offerwall SDK's reward-type model (co.vellezo.offerwall.data.RewardType), not in the tree: outside code that no registry
 * serves; only the members the SDK sources in the tree call.
 */
package co.vellezo.offerwall.data

import com.google.gson.Gson

/**
 * A kind of reward an ad pays (points, cash, ...): its id (Ad.rewardTypeId), the name and unit
 * shown beside amounts, and the priority that picks the top one. Stored as JSON strings (the
 * reward-type list and the keys of the saved total valid rewards).
 */
data class RewardType(
    val id: Int = -1,
    val name: String? = null,
    val unit: String? = null,
    val priority: Int = 0
) {
    fun toJsonString(): String = gson.toJson(this)

    companion object {
        private val gson = Gson()

        /** Null when the string is no reward-type JSON object. */
        @JvmStatic
        fun fromJson(json: String?): RewardType? =
            try {
                if (json.isNullOrBlank()) null else gson.fromJson(json, RewardType::class.java)
            } catch (e: Exception) {
                null
            }
    }
}
