/*
 * Holds two float scores: a face match confidence and a liveness confidence.
 */
package com.kakao.t.library.idcard.data.model

data class FaceMatchResultDto(
    val match_confidence: Float,
    val liveness_confidence: Float
)
