/*
 * Runs when writing is refused: it closes the progress dialog, then passes the view model's
 * current state and the unsent text to FirstWriteProfileCheck.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import com.airbnb.mvrx.withState

class WriteFeedFailureHandler(
    private val activity: NowHereCommunityReplyActivity,
    private val text: String
) : () -> Unit {

    override fun invoke() {
        activity.dismissProgressDialog()
        withState(activity.viewModel(), FirstWriteProfileCheck(activity, text))
    }
}
