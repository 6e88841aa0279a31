/*
 * Describes one grade tier: its score bounds, display order, optional image and animation URLs,
 * and optional highest and lowest flags.
 */
package app.badge

data class Grade(
    val gradeId: Int,
    val gradeName: String,
    val highestGrade: Boolean?,
    val lowestGrade: Boolean?,
    val iconImageUrl: String?,
    val orderSeq: Int,
    val scoreFrom: Int,
    val scoreTo: Int?,
    val dialogIconImageUrl: String?,
    val lottieAnimationUrl: String?
)
