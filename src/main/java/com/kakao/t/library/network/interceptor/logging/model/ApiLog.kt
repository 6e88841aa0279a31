package com.kakao.t.library.network.interceptor.logging.model

import java.time.ZonedDateTime
import okhttp3.HttpUrl

/** One call the logging interceptor saw: what was sent and how it ended. */
data class ApiLog(
    val request: Request,
    val result: Result,
) {
    data class Request(
        val dateTime: ZonedDateTime,
        val url: HttpUrl,
        val method: String,
        val headers: Map<String, String>,
        val body: BodyLogEntry,
    )

    sealed interface Result {
        data class Error(val throwable: Throwable) : Result

        data class Response(
            val code: Int,
            val tookMilliseconds: Long,
            val body: BodyLogEntry,
        ) : Result
    }
}
