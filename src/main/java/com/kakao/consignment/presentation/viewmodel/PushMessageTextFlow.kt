/*
 * Wraps a push flow and emits one display string per push. Message pushes give the new-message
 * text, and every other push type gives the additional-fare text, both read through the view
 * model.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.push.PushModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.resources8.StringIds

/**
 * 메시지 타입별 표시 문구를 변환하는 Flow 변환기
 */
class PushMessageTextFlow(
    private val upstream: Flow<PushModel>,
    private val viewModel: PostDispatchViewModel,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Pushes are mapped and emitted in arrival order, and collection lasts as long as the
        // upstream flow.
        upstream.collect { push ->
            val message = when (push) {
                is PushModel.MessagePush -> viewModel.getString(StringIds.consign_postdispatch_new_message)
                else -> viewModel.getString(StringIds.consign_driving_new_message_additional_fare)
            }
            collector.emit(message)
        }
    }
}
