/*
 * Loads a chat channel's information, then its message page, and sends text or image messages,
 * keeping ChatState's chat list deduplicated and ordered by seq. Loading the channel starts in
 * init, and page loading and sending run only through withChannelInform, so they do nothing until
 * loadChannelAsync holds a value. A failed send is kept in pendingFailedMessage so that
 * retrySendingMessage can resend it with the same type and content. The companion factory reads
 * ChatInform from the activity intent, builds the shared translation notice and gets ChatService
 * from the activity's Koin scope before constructing the view model.
 */
package chat.viewmodel

import android.content.Context
import app.channel.ChannelInform
import app.channel.ChatContent
import app.channel.ChatInform
import app.channel.ChatMessage
import app.chat3.ChatService
import com.kakao.taxi.R
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState
import com.brisavik.lanririo.presentation.viewmodel.ChatState
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import java.time.ZonedDateTime

/**
 * 채팅 뷰 모델
 */
class ChatViewModel(
    initialState: ChatState,
    val chatInform: ChatInform,
    private val chatRepository: ChatService
) : MavericksViewModel<ChatState>(initialState) {

    /**
     * 전송 실패한 메시지
     */
    data class FailedMessage(val type: ChatMessage.MessageType, val content: String)

    /**
     * True once the channel request has yielded a ChannelInform; other calls rely on the same
     * check through withChannelInform.
     */
    val hasChannelLoaded: Boolean get() = withState(this) { it.loadChannelAsync() != null }

    /**
     * Holds only the latest failed send; any later non-failed state of a send clears it.
     */
    private var pendingFailedMessage: FailedMessage? = null

    init {
        loadChannelInform()
    }

    private fun addChat(chatList: List<ChatContent>, chat: ChatContent): List<ChatContent> {
        return mergeChats(chatList, listOf(chat))
    }

    /**
     * distinctBy keeps the first item for each seq, so existing entries win over incoming ones.
     * For example, existing seqs [3, 1] and new seqs [1, 5] give [1, 3, 5], with seq 1 taken from
     * the existing list.
     */
    private fun mergeChats(chatList: List<ChatContent>, newList: List<ChatContent>): List<ChatContent> {
        // distinct by seq
        val merged = (chatList + newList).distinctBy { it.seq }

        // sort by seq
        return merged.sortedBy { it.seq }
    }

    /**
     * Reads the current state once; if the channel has not loaded yet, use is not called and the
     * request is dropped rather than queued.
     */
    private fun withChannelInform(
        use: (ChannelInform) -> Unit
    ) =
        withState {
            val channelInform = it.loadChannelAsync()
            if (channelInform != null) {
                use(channelInform)
            }
        }

    fun loadChannelInform() {
        viewModelScope.launch {
            suspend {
                chatRepository.getChannelInform(
                    chatInform.productCode,
                    chatInform.callId
                )
            }.execute {
                // loadChannelAsync 상태를 설정한다.
                copy(loadChannelAsync = it)
            }
        }
    }

    fun loadChatPage(withTranslationNotice: Boolean = false) {
        viewModelScope.launch {
            withChannelInform { channelInform ->
                suspend { chatRepository.getChatPage(channelInform.channelId) }
                    .execute {
                        if (it is Success) {
                            // Picks the base list. Without the notice flag the current chat list
                            // is kept. With the flag and translation on, the list restarts from
                            // just the notice. With the flag and translation off, it restarts
                            // empty.
                            val merged = when {
                                !withTranslationNotice -> chatList
                                channelInform.translate -> listOf(translationNotice)
                                else -> emptyList()
                            }

                            // The notice has seq -1, so after merging it sorts ahead of the page's
                            // messages.
                            val r = mergeChats(merged, it().chatContents)

                            copy(chatList = r, loadChatPage = it)
                        } else {
                            // A loading or failed page only updates loadChatPage and leaves the
                            // shown list unchanged.
                            copy(loadChatPage = it)
                        }
                    }
            }
        }
    }

    fun retrySendingMessage() {
        val failedMessage = pendingFailedMessage
        if (failedMessage != null) {
            // Only TEXT and IMAGE messages are resent; other types are ignored and stay pending.
            when(failedMessage.type) {
                ChatMessage.MessageType.TEXT -> sendTextMessage(failedMessage.content)
                ChatMessage.MessageType.IMAGE -> sendImageMessage(failedMessage.content)
                else -> null
            }

        }
    }

    fun sendImageMessage(imageFilePath: String) {
        viewModelScope.launch {
            withChannelInform {
                suspend { chatRepository.sendImageMessage(it.channelId, imageFilePath) }
                    .execute {
                        // The reducer also runs for Loading, so a retry clears the pending message
                        // as soon as it starts and stores it again only if this send fails too.
                        pendingFailedMessage = when(it) {
                            is Fail -> FailedMessage(ChatMessage.MessageType.IMAGE, imageFilePath)
                            else -> null
                        }

                        if (it is Success) {
                            // The message returned by the service is merged by seq, so a seq
                            // already in the list keeps the existing entry.
                            val newList = addChat(chatList, it())
                            copy(chatList = newList, sendMessageAsync = it)
                        } else {
                            copy(sendMessageAsync = it)
                        }
                    }
            }
        }
    }

    fun sendTextMessage(textMessage: String) {
        viewModelScope.launch {
            withChannelInform {
                suspend { chatRepository.sendTextMessage(it.channelId, textMessage) }
                    .execute {
                        pendingFailedMessage = when(it) {
                            is Fail -> FailedMessage(ChatMessage.MessageType.TEXT, textMessage)
                            else -> null
                        }

                        if (it is Success) {
                            val newList = addChat(chatList, it())
                            copy(chatList = newList, sendMessageAsync = it)
                        } else {
                            copy(sendMessageAsync = it)
                        }
                    }
            }
        }
    }

    companion object : MavericksViewModelFactory<ChatViewModel, ChatState> {

        /**
         * Must be set in create before the view model exists, because loadChatPage reads it when
         * the translation notice is requested.
         */
        private lateinit var translationNotice: ChatContent

        override fun initialState(viewModelContext: ViewModelContext): ChatState? {
            return super.initialState(viewModelContext)
        }

        private fun setTranslationNotice(context: Context) {
            translationNotice =
                ChatContent(
                    "-1",
                    -1L,
                    ChatContent.SenderType.NOTIFICATION,
                    ChatMessage(
                        ChatMessage.MessageType.TEXT,
                        context.getString(R.string.lanririo_chat_auto_translation_guide)
                    ),
                    null,
                    ZonedDateTime.now()
                )
        }

        override fun create(viewModelContext: ViewModelContext, state: ChatState): ChatViewModel {
            // The cast throws if the extra is missing or is not a ChatInform.
            val chatInform: ChatInform =
                viewModelContext.activity.intent.getSerializableExtra("extraDataChatInform") as ChatInform

            // The notice text is resolved from the activity's resources at creation time.
            setTranslationNotice(viewModelContext.activity)

            val activity = viewModelContext.activity

            // koin scope 에서 의존성을 가져온다.
            val chatService: ChatService =
                activity.getKoinScope()
                    .get(
                        parameters = {
                            parametersOf(chatInform)
                        }
                    )

            return ChatViewModel(
                state,
                chatInform,
                chatService
            )
        }
    }
}
