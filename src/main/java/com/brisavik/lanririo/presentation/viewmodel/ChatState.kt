package com.brisavik.lanririo.presentation.viewmodel

import app.channel.ChannelInform
import app.channel.ChatContent
import app.channel.ChatPage
import state.Async
import app.mavericks.UiState
import app.mavericks.Uninitialized

/**
 * Each Async field starts Uninitialized and tracks its own request independently of the others.
 */
data class ChatState(
    val chatList: List<ChatContent> = emptyList(),
    val loadChannelAsync: Async<ChannelInform> = Uninitialized,
    val loadChatPage: Async<ChatPage> = Uninitialized,
    val sendMessageAsync: Async<ChatContent> = Uninitialized
) : UiState
