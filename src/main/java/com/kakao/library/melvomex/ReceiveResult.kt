/*
 * Results a parsed notification produces: a status message with optional raw text and error, or a
 * decoded vehicle status report.
 */
package com.kakao.library.melvomex

import app.melvomex.model.ResponseStatus

sealed interface ReceiveResult {
    data class ReceiveMessage(
        val type: ResponseStatus,
        val message: String?,
        val error: Exception?,
    ) : ReceiveResult

    data class UpdateCarStateReport(
        val carStateReport: VehicleStatus,
    ) : ReceiveResult
}
