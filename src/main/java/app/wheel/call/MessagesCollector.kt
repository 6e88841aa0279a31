/*
 * Publishes each message list it receives to the view model's messages source, replacing the
 * previous list.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.Message

class MessagesCollector(private val viewModel: CallViewModel) : suspend (List<Message>) -> Unit {
        override suspend fun invoke(value: List<Message>) {
            viewModel.messagesSource.value = value
        }
    }
