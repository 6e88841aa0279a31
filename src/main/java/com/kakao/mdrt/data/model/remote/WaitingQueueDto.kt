/*
 * Serializable waiting-queue payload: event code, whether joining is possible, waiting rank, and
 * display title and body.
 */
package com.kakao.mdrt.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class WaitingQueueDto(
    val event_code: String,
    val join_possible: Boolean,
    val waiting_rank: Int,
    val body: String,
    val title: String
)
