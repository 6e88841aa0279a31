package com.kakao.t.now.here.presentation.main.community.reply

/**
 * Runs when writing is available: closes the progress dialog shown on submit and posts the nested
 * reply under the screen's parent reply.
 */
class PostNestedReplyAction(
    private val activity: NowHereCommunityReplyActivity,
    private val text: String
) : () -> Unit {
    override fun invoke() {
        activity.dismissProgressDialog()
        activity.postNestedReply(text)
    }
}
