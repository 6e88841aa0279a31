package com.kakao.t.now.here.presentation.main.community.reply

import app.media.showFirstWriteProfileDialog
import com.kakao.kakaot.now.here.presentation.main.community.detail.NowHereCommunityState

/**
 * A first write asks the user to check the profile first; the reply is posted when the user goes on.
 * Without a loaded user the reply is posted as typed.
 */
class FirstWriteProfileCheck(
    private val activity: NowHereCommunityReplyActivity,
    private val text: String
) : (NowHereCommunityState) -> Unit {
    override fun invoke(state: NowHereCommunityState) {
        val user = state.user
        if (user != null) {
            activity.showFirstWriteProfileDialog(user, activity.firstWriteProfileSource(), PostNestedReplyAction(activity, text))
            activity.feedRepository().setUserTryWriteFeed()
        } else {
            activity.postNestedReply(text)
        }
    }
}
