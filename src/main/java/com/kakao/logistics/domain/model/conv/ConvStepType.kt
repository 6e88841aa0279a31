/*
 * Two step kinds, each with a code identical to its name.
 */
package com.kakao.logistics.domain.model.conv

enum class ConvStepType(val code: String) {
    SEND("SEND"),
    RECEIVE("RECEIVE")
}
