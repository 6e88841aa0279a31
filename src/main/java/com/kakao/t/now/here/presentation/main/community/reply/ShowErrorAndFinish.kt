package com.kakao.t.now.here.presentation.main.community.reply

import app.ui.util.toast
import com.kakao.taxi.R

/**
 * A reply that fails to load shows the common error and closes the screen.
 */
class ShowErrorAndFinish(
    private val activity: NowHereCommunityReplyActivity
) : () -> Unit {
    override fun invoke() {
        activity.toast(R.string.base_error_common)
        activity.finish()
    }
}
