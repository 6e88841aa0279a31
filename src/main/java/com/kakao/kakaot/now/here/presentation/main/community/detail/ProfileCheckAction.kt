/*
 * Given the current state, shows the first-write profile dialog for the state's user with
 * PostReplyAfterProfileAction as its callback, then marks the attempt on the feed writer.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.media.showFirstWriteProfileDialog

internal class ProfileCheckAction(
    private val activity: NowHereCommunityDetailActivity,
    private val comment: String
) : Function1<NowHereCommunityState, Unit> {
    override fun invoke(state: NowHereCommunityState) {
        // A null user skips both the dialog and the feed writer mark.
        state.user?.let { user ->
            activity.showFirstWriteProfileDialog(
                user,
                activity.profileDialogSupport,
                PostReplyAfterProfileAction(activity, comment)
            )
            activity.feedWriter().setUserTryWriteFeed()
        }
    }
}
