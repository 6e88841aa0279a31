/*
 * Holds a type and a message text, both of which may be null.
 */
package com.kakao.bike.model.api

data class Message(
        val type: String?,
        val msg: String?
)
