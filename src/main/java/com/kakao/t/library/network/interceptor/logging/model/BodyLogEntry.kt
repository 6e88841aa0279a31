/*
 * Pairs a log message with an optional body for text output.
 */
package com.kakao.t.library.network.interceptor.logging.model

data class BodyLogEntry(val msg: String, val body: String = "") {

    fun ellipsize(): BodyLogEntry {
        // Bodies longer than 1000 characters become their first 1000 plus "...", so 1003
        // characters in total.
        return if (body.length > 1000) copy(body = body.substring(0, 1000) + "...") else this
    }

    override fun toString(): String = body.isEmpty().let { if (it) "($msg)" else "$body ($msg)" }
}
