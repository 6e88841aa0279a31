/*
 * Checks a community state against a given user: if the loaded feed's author id matches that user,
 * the activity closes; otherwise the feed is requested again.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.User
import app.ui.util.toast

class BlockedUserFeedCheck(private val user: User, private val activity: NowHereCommunityDetailActivity) : (NowHereCommunityState) -> Unit {
    override fun invoke(state: NowHereCommunityState) {
        val feed = state.feedItemAsync()

        // Leave the screen when the blocked user wrote this feed, otherwise reload it
        if (feed != null && user.userId == feed.userId) {
            activity.toast("차단한 사용자의 글은 보이지 않습니다.")
            activity.finish()
        } else {
            // The same toast shows on both branches, and a null feed also lands here.
            activity.toast("차단한 사용자의 글은 보이지 않습니다.")
            activity.viewModel.getFeedItem(activity.args.id)
        }
    }
}
