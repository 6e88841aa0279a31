/*
 * Second callback that CommentSubmitHandler gives the feed writer: it dismisses the progress
 * dialog, then reads the current view model state to run ProfileCheckAction.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.withState

internal class PostReplyAfterWriteAction(
    private val activity: NowHereCommunityDetailActivity,
    private val comment: String
) : Function0<Unit> {
    override fun invoke() {
        activity.dismissProgressDialog()
        withState(activity.viewModel, ProfileCheckAction(activity, comment))
    }
}
