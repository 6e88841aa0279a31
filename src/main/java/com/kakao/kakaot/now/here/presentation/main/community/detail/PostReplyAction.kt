/*
 * Posts the captured comment through the view model as a reply to the current feed item's id.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

internal class PostReplyAction(
    private val activity: NowHereCommunityDetailActivity,
    private val comment: String
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.postReply(activity.currentFeedItem().id, comment)
    }
}
