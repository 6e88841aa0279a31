/*
 * Holds a landing URI paired with its content text.
 */
package com.kakao.t.library.home_noti.data.model.remote

data class CommonMessage(
    val uri: String,
    val content: String,
)
