/*
 * Holds a button's label text and target uri as a kotlinx-serializable value.
 */
package com.kakao.t.library.home_noti.data.model.local

import kotlinx.serialization.Serializable

@Serializable
data class RemoteMessageButton(
    val text: String,
    val uri: String,
)
