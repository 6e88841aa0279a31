/*
 * Holds one agreement's code, title, optional url, required and agreed flags, and optional time;
 * Serializable.
 */
package com.kakao.t.library.user.data.model.remote

import java.io.Serializable
import java.time.ZonedDateTime

data class Agreement(
    val code: String,
    val title: String,
    val url: String?,
    val required: Boolean,
    val agreed: Boolean,
    val agreed_at: ZonedDateTime?
) : Serializable
