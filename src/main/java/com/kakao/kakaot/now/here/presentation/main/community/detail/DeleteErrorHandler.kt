/*
 * Handles a failed delete by its error code: the one special-cased code shows a fixed message, and
 * any other code shows the common error string.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.resources8.StringIds
import app.ui.util.toast

internal class DeleteErrorHandler(
    private val activity: NowHereCommunityDetailActivity
) : Function1<Int, Unit> {
    override fun invoke(code: Int) {
        when (code) {
            95020 -> {
                activity.toast("삭제된 게시글입니다.")
            }

            else -> {
                activity.toast(StringIds.base_error_common)
            }
        }
        // The activity closes after every failure, whichever message was shown.
        activity.finish()
    }
}
