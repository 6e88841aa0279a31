/*
 * Wraps one nullable session id under the snake_case property name session_id.
 */
package com.kakao.wheel.api.model.send

data class ABPropertyImpression(
    val session_id: String?
)
