/*
 * Parses a raw JSON payload into a Push and posts it through the data source to listen
 * subscribers; payloads that fail to parse are logged and dropped.
 */
package com.kakao.korail.push

import io.reactivex.Observable
import com.google.gson.Gson
import timber.log.Timber

class PushRepository(
    private val pushDataSource: PushDataSource
) {

    fun listen(): Observable<Push> {
        return pushDataSource.listen()
    }

    fun receivePayload(payload: String) {
        parse(payload)?.let { pushDataSource.post(it) }
    }

    private fun parse(payload: String): Push? {
        try {
            // A null Gson result falls through to return null, like a parse failure.
            Gson().fromJson(payload, Push::class.java)?.let { return it }
        } catch (e: Exception) {
            Timber.e(e, "failed to parse payload: $payload")
        }
        return null
    }
}
