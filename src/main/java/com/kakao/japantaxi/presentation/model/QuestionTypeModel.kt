/*
 * Four question kinds, with NONE and UNKNOWN kept as distinct values.
 */
package com.kakao.japantaxi.presentation.model

enum class QuestionTypeModel {
    NONE, MULTI, SINGLE, UNKNOWN
}
