/*
 * Holds one grade record decoded by kotlinx.serialization, with each snake_case JSON key mapped to
 * a property.
 */
package app.loyalty.badge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fields with defaults may be missing from the JSON and then become null. gradeId, gradeCode,
 * gradeName, orderSeq and scoreFrom have no default, so decoding fails without them.
 */
@Serializable
data class GradeDto(
    @SerialName("grade_id") val gradeId: Int,
    @SerialName("grade_code") val gradeCode: String,
    @SerialName("grade_name") val gradeName: String,
    @SerialName("highest_grade") val highestGrade: Boolean? = null,
    @SerialName("lowest_grade") val lowestGrade: Boolean? = null,
    @SerialName("icon_image_url") val iconImageUrl: String? = null,
    @SerialName("order_seq") val orderSeq: Int,
    @SerialName("score_from") val scoreFrom: Int,
    @SerialName("score_to") val scoreTo: Int? = null,
    @SerialName("dialog_icon_image_url") val dialogIconImageUrl: String? = null,
    @SerialName("lottie_animation_url") val lottieAnimationUrl: String? = null
)
