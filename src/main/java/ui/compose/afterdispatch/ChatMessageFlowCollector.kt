package ui.compose.afterdispatch

import afterdispatch.AfterDispatchingViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import push.ChatMessageEvent

/**
 * 기사 채팅 메시지 이벤트 플로우를 수집하는 컬렉터.
 * 이벤트에서 ChatMessage를 꺼내 메인 스레드에서 뷰모델에 전달.
 */
class ChatMessageFlowCollector(
    private val viewModel: AfterDispatchingViewModel2
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // The view model is updated on the main thread, whatever dispatcher the flow emits on.
        withContext(Dispatchers.Main) {
            // A value of any type other than ChatMessageEvent throws ClassCastException here.
            val event = value as ChatMessageEvent
            val chatMessage = event.chatMessage
            viewModel.updateDriverChatMessage(chatMessage)
        }
    }
}
