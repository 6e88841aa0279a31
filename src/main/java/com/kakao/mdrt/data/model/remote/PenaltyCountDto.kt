/*
 * Holds the no-show count, the late-cancel count and a penalty flag from the remote side.
 */
package com.kakao.mdrt.data.model.remote

data class PenaltyCountDto(
    val noShowCount: Int,
    val lateCancelCount: Int,
    val penalty: Boolean,
)
