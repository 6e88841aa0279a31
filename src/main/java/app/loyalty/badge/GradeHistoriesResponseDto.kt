/*
 * Wraps the list deserialized from the JSON "grade_histories" field.
 */
package app.loyalty.badge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GradeHistoriesResponseDto(
    @SerialName("grade_histories") val gradeHistories: List<GradeHistoryDto>,
)
