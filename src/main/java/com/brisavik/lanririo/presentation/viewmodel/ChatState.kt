/*
 * Mavericks state for the chat screen: the loaded messages plus the async status of loading the
 * channel, loading a chat page and sending, each starting Uninitialized.
 */
package com.brisavik.lanririo.presentation.viewmodel

import app.channel.ChannelInform
import app.channel.ChatContent
import app.channel.ChatPage
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class ChatState(
    val chatList: List<ChatContent> = emptyList(),
    val loadChannelAsync: Async<ChannelInform> = Uninitialized,
    val loadChatPage: Async<ChatPage> = Uninitialized,
    val sendMessageAsync: Async<ChatContent> = Uninitialized
) : MavericksState
