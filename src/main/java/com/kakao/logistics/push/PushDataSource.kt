package com.kakao.logistics.push

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import timber.log.Timber

class PushDataSource(
    private val coroutineScope: CoroutineScope,
    private val json: Json
) {
    // SharedFlow vs StateFlow:
    // - StateFlow는 초기값이 필요하지만 SharedFlow는 필요 없습니다
    // - SharedFlow는 모든 구독자에게 동일한 스트림을 공유하며 구독 시점 이전 이벤트는 받지 않습니다
    // - StateFlow는 새로운 구독자에게 마지막 상태를 즉시 전달합니다
    private val flow = MutableSharedFlow<Push>()

    private fun parse(payload: String): Push? {
        return try {
            json.decodeFromString<Push>(payload)
        } catch (e: Exception) {
            Timber.e(e, "failed to parse payload: $payload")
            null
        }
    }

    fun listen(): Flow<Push> = flow

    /**
     * Returns null when the payload fails to parse; nothing is emitted then.
     */
    fun post(payload: String): Job? {
        val push = parse(payload) ?: return null

        // Default SharedFlow has no replay or buffer: emit waits for current collectors, and a
        // push posted while none collect is lost.
        return coroutineScope.launch {
            flow.emit(push)
        }
    }
}
