/*
 * Closes the reply screen when invoked, as a no-argument callback.
 */
package com.kakao.t.now.here.presentation.main.community.reply

class FinishActivityAction(
    private val activity: NowHereCommunityReplyActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
