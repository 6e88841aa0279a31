/*
 * Names four question kinds: MULTI and SINGLE, plus separate NONE and UNKNOWN values.
 */
package com.kakao.splyt.domain.model

enum class QuestionType {
    NONE,
    MULTI,
    SINGLE,
    UNKNOWN,
}
