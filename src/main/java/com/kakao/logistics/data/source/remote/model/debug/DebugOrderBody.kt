/*
 * Nests nullable message, OS and build-version strings inside one data field.
 */
package com.kakao.logistics.data.source.remote.model.debug

data class DebugOrderBody(
    val data: ErrorData
) {
    data class ErrorData(
        val message: String?,
        val os: String?,
        val buildVersion: String?
    )
}
