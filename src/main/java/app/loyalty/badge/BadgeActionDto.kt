/*
 * Describes one badge action as it arrives in JSON, binding each snake_case key to a Kotlin
 * property through kotlinx.serialization. The action type stays a raw string here and becomes an
 * enum only in toBadgeAction.
 */
package app.loyalty.badge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties defaulting to null may be absent from the input; every property without a default is
 * required, so decoding fails when its key is missing.
 */
@Serializable
data class BadgeActionDto(
    @SerialName("accumulated_distance")
    val accumulatedDistance: Int? = null,
    @SerialName("action_code")
    val actionCode: String,
    @SerialName("action_id")
    val actionId: Int,
    @SerialName("amount")
    val amount: Int? = null,
    @SerialName("badge_id")
    val badgeId: Int,
    @SerialName("count")
    val count: Int,
    @SerialName("hour_from")
    val hourFrom: String? = null,
    @SerialName("hour_to")
    val hourTo: String? = null,
    @SerialName("perform_count")
    val performCount: Int? = null,
    @SerialName("product_type")
    val productType: String,
    @SerialName("progress")
    val progress: Int? = null,
    @SerialName("progress_rate")
    val progressRate: Double,
    @SerialName("title")
    val title: String,
    @SerialName("type")
    val type: String,
    @SerialName("visited_product")
    val visitedProduct: String? = null,
)
