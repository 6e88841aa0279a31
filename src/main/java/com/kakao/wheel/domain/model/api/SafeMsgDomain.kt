/*
 * Wraps one optional path string with no logic of its own.
 */
package com.kakao.wheel.domain.model.api

data class SafeMsgDomain(
    val path: String?
)
