/*
 * Shows the error from a failed user block through the activity.
 */
package com.kakao.t.now.here.presentation.main.community.reply

class BlockFailureHandler(
    private val activity: NowHereCommunityReplyActivity
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        activity.showError(it)
    }
}
