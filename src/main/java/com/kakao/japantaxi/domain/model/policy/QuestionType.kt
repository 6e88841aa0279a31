/*
 * Kinds of question a Claim can declare through its questionType field.
 */
package com.kakao.japantaxi.domain.model.policy

enum class QuestionType {
    NONE, MULTI, SINGLE, UNKNOWN
}
