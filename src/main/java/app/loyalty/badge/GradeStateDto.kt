package app.loyalty.badge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when grade_guide_message, grade_score or grade is missing; the other fields
 * default to null. The class-level name is used only as the serial type name.
 */
@Serializable
@SerialName("com.kakao.t.library.loyalty.data.model.remote.GradeStateDto")
data class GradeStateDto(

    /**
     * 이번 달에 만료되는 점수
     */
    @SerialName("expires_this_month_score")
    val expiresThisMonthScore: Int? = null,

    /**
     * 회원의 멤버십이 어떻게 동작하는지에 대한 설명
     */
    @SerialName("grade_guide_message")
    val gradeGuideMessage: String,

    @SerialName("grade_score")
    val gradeScore: Int,

    val grade: GradeDto, // 회원 멤버십 레벨
    @SerialName("previous_grade")
    val previousGrade: GradeDto? = null, // 회원 이전 멤버십 레벨
    val beta: Boolean? = null
)
