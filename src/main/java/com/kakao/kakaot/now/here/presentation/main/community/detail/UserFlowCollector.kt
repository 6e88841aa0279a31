/*
 * Handles each new user value: null triggers a user fetch and leaves state alone; otherwise
 * changed blocked users reload the shown feed and reply items, then the user is stored.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import kotlinx.coroutines.flow.FlowCollector
import app.nowhere.model.UserMe

internal class UserFlowCollector<T>(
    private val viewModel: CommunityDetailViewModel
) : FlowCollector<UserMe?> {
    override suspend fun emit(value: UserMe?) {
        if (value == null) {
            viewModel.userRepository.fetchNowHereUser()
            return
        }

        // Reload the shown items when the blocked users changed
        viewModel.readState {
            val blockedUsers = it.user?.blockedUsers ?: listOf()

            // A missing user in state counts as an empty list, so a first user with no blocked
            // users reloads nothing.
            if (value.blockedUsers == blockedUsers) return@readState

            it.feedItemAsync()?.let { feedItem -> viewModel.getFeedItem(feedItem.id, true) }
            it.feedReplyItem()?.let { replyItem -> viewModel.getReplyItem(replyItem.id, true) }
        }
        viewModel.updateState { copy(user = value) }
    }
}
