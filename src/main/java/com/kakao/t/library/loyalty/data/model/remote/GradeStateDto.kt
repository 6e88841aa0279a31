/*
 * Holds the grade and its score, a guide message, and nullable previous grade, expiring score and
 * beta flag.
 */
package com.kakao.t.library.loyalty.data.model.remote

data class GradeStateDto(
    val expires_this_month_score: Int?,
    val grade_guide_message: String,
    val grade_score: Int,
    val grade: GradeDto,
    val previous_grade: GradeDto?,
    val beta: Boolean?,
)
