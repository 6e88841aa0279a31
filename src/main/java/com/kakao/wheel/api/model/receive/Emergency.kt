/*
 * Wraps one non-null message string as an immutable data class.
 */
package com.kakao.wheel.api.model.receive

data class Emergency(val message: String)
