package com.kakao.kakaot.now.here.presentation.main.community.detail

import flow.ValueCollector
import app.nowhere.model.UserMe

internal class UserFlowCollector<T>(
    private val viewModel: CommunityDetailViewModel
) : ValueCollector<UserMe?> {
    override suspend fun emit(value: UserMe?) {
        // A null user only starts a fetch and leaves the stored user unchanged.
        if (value == null) {
            viewModel.userRepository.fetchNowHereUser()
            return
        }

        // Reload the shown items when the blocked users changed
        viewModel.withState {
            // With no user stored, an empty list is compared, so a first user with blocks reloads.
            val blockedUsers = it.user?.blockedUsers ?: listOf()

            if (value.blockedUsers == blockedUsers) return@withState

            it.feedItemAsync()?.let { feedItem -> viewModel.getFeedItem(feedItem.id, true) }
            it.feedReplyItem()?.let { replyItem -> viewModel.getReplyItem(replyItem.id, true) }
        }
        viewModel.setState { copy(user = value) }
    }
}
