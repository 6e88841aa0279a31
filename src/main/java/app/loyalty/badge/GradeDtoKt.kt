/*
 * Turns a decoded grade record into the Grade model.
 */
package app.loyalty.badge

import app.badge.Grade

/**
 * Every field except gradeCode is passed through as is, nulls included.
 */
fun GradeDto.toGrade(): Grade = Grade(
    gradeId = gradeId,
    gradeName = gradeName,
    highestGrade = highestGrade,
    lowestGrade = lowestGrade,
    iconImageUrl = iconImageUrl,
    orderSeq = orderSeq,
    scoreFrom = scoreFrom,
    scoreTo = scoreTo,
    dialogIconImageUrl = dialogIconImageUrl,
    lottieAnimationUrl = lottieAnimationUrl
)
