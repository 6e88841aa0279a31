package app.chat3

import app.channel.ChatInform
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Tells whether a chat has messages newer than the last one read: the newest seq of a channel
 * comes from its latest page and from pushes the chat screen did not take ([unreadSeq]); the last
 * read seq is kept in [seqStore] ([readSeq]).
 */
class ReadSeqRepository(
    private val seqStore: ChatSeqStore,
    private val chatServiceOf: (ChatInform) -> ChatService
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val newestSeq = ConcurrentHashMap<String, Long>()
    private val changes = MutableStateFlow(0L)

    fun getHasUnreadMessageFlow(chatInform: ChatInform): Flow<Boolean> = flow {
        val chatService = chatServiceOf(chatInform)
        val channelId = chatService.getChannelInform(chatInform.productCode, chatInform.callId).channelId
        chatService.getChatPage(channelId, 1).chatContents.maxOfOrNull { it.seq }?.let { noteNewest(channelId, it) }
        emitAll(changes.map { hasUnread(channelId) })
    }.distinctUntilChanged()

    fun unreadSeq(channelId: String, seq: Long) {
        noteNewest(channelId, seq)
        changes.update { it + 1 }
    }

    fun readSeq(channelId: String, seq: Long) {
        noteNewest(channelId, seq)
        scope.launch {
            if (seq > (seqStore.getLastSeq(channelId) ?: Long.MIN_VALUE)) {
                seqStore.setLastSeq(channelId, seq)
            }
            changes.update { it + 1 }
        }
    }

    private fun noteNewest(channelId: String, seq: Long) {
        newestSeq.merge(channelId, seq, ::maxOf)
    }

    private suspend fun hasUnread(channelId: String): Boolean {
        val newest = newestSeq[channelId] ?: return false
        val lastRead = seqStore.getLastSeq(channelId) ?: return true
        return newest > lastRead
    }
}
