/*
 * Declares suspending chat operations for a channel: a page of chats with an optional size, a
 * single message by id, text and image sends, and channel information looked up by product code
 * and call id.
 */
package app.chat3

import app.channel.ChatContent
import app.channel.ChatPage
import app.channel.ChannelInform

interface ChatService {
    suspend fun getChatPage(channelId: String, size: Int? = null): ChatPage
    suspend fun getChat(channelId: String, messageId: String): ChatContent
    suspend fun sendTextMessage(channelId: String, textMessage: String): ChatContent
    suspend fun sendImageMessage(channelId: String, localFilePath: String): ChatContent
    suspend fun getChannelInform(productCode: String, callId: String): ChannelInform
}
