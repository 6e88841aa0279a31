/*
 * Posts the captured comment as a reply to the current feed item; ProfileCheckAction hands this
 * action to the profile dialog.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

internal class PostReplyAfterProfileAction(
    private val activity: NowHereCommunityDetailActivity,
    private val comment: String
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.postReply(activity.currentFeedItem().id, comment)
    }
}
