/*
 * Serializable value for one agreement item: its optional link, whether it is required, whether it
 * was agreed, and when.
 */
package com.kakao.t.library.pluginimpls.data.api.model

import java.io.Serializable

import org.threeten.bp.ZonedDateTime

data class Agreement(
    val code: String,
    val title: String,
    val url: String?,
    val required: Boolean,
    val agreed: Boolean,
    val agreed_at: ZonedDateTime?
) : Serializable
