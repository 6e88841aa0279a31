/*
 * Submits a nested reply once the feed repository reports that writing is allowed.
 */
package com.kakao.t.now.here.presentation.main.community.reply

class ReplyTextSubmitHandler(
    private val activity: NowHereCommunityReplyActivity
) : (String) -> Unit {

    override fun invoke(text: String) {
        // Text such as "   " trims to empty, so no progress dialog, analytics event or request
        // starts.
        if (text.trim().isNotEmpty()) {
            activity.showProgressDialog()
            activity.sendAnalytics("지금여기_댓글상세_대댓글_작성")
            activity.feedRepository().writeFeedAvailable(
                PostNestedReplyAction(activity, text),
                WriteFeedFailureHandler(activity, text)
            )
        }
    }
}
