/*
 * Pairs a success flag with an optional failure log that carries diagnostic details about the
 * exchange.
 */
package com.kakao.rentcar.sharing.domain.entity

import com.kakao.library.melvomex.ReceiveResult

data class BleResult(
    val success: Boolean,
    val failLog: FailLog?
) {
    /**
     * Every field may be null, so readers must handle partially filled logs.
     */
    data class FailLog(
        val bleResponse: ReceiveResult.ReceiveMessage?,
        val exception: String?,
        val exceptionMessage: String?,
        val controlApiVersion: String?,
        val bleName: String?,
        val message: String?
    )
}
