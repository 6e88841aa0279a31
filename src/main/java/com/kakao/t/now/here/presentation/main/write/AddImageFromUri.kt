/*
 * Checks a picked image against the activity's upload rules, then writes a scaled copy to a file
 * and adds it to the write view model. Failures other than cancellation are only logged.
 */
package com.kakao.t.now.here.presentation.main.write

import android.net.Uri
import app.media.createScaledBitmapFileWithRatio
import app.ui.util.toast
import java.util.concurrent.CancellationException

private suspend fun addImageFromUri(
    activity: NowHereWriteFeedActivity,
    it: Uri,
    fileUri: Uri,
    logTree: timber.log.Timber.Forest
) {
    try {
        // An empty result means the image was rejected, so a toast is shown and nothing is added.
        if (activity.validateImageUris(listOf(it)).isEmpty()) {
            activity.toast("사진 업로드 조건에 부합하지 않습니다.\n(사진 최대 5장, 동영상 불가)")
            return
        }

        val file = createScaledBitmapFileWithRatio(activity, fileUri.toString())
        activity.writeViewModel.addImageList(listOf(file))
    } catch (e: CancellationException) {
        // Let coroutine cancellation propagate
        throw e
    } catch (e: Throwable) {
        logTree.w(e)
    }
}
