/*
 * Waits one second, then dismisses the progress dialog, shows a completion toast and closes the
 * activity.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import timber.log.Timber
import app.ui.util.toast

suspend fun NowHereCommunityDetailActivity.deleteReplyCoroutine(logger: Timber.Tree) {
    try {
        delay(1000)
        dismissProgressDialog()
        toast("삭제가 완료되었습니다.")
        finish()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        logger.w(e)
    }
}
