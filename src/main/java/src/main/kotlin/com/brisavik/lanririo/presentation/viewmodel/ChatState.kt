/*
 * Mavericks state for a chat screen: the chat content list plus three async results, for loading
 * the channel, loading a page and sending a message, each starting Uninitialized.
 */
package com.brisavik.lanririo.presentation.viewmodel

import chat.ChannelInform
import chat.ChatContent
import chat.ChatPage
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class ChatState(
    val chatList: List<ChatContent> = emptyList(),
    val loadChannelAsync: Async<ChannelInform> = Uninitialized,
    val loadChatPage: Async<ChatPage> = Uninitialized,
    val sendMessageAsync: Async<ChatContent> = Uninitialized,
) : MavericksState
