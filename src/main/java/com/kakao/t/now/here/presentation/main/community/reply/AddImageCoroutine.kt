/*
 * Suspending block run in a coroutine scope that checks the picked image against the activity's
 * upload rule. On failure it shows a toast and stops; otherwise it adds a scaled copy of the file
 * to the reply view model.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import app.media.createScaledBitmapFileWithRatio
import app.ui.util.toast

internal class AddImageCoroutine(private val activity: NowHereCommunityReplyActivity, private val uri: Uri, private val fileUri: Uri) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reject images that do not meet the upload conditions
        if (!activity.isUploadableImage(uri)) {
            activity.toast("사진 업로드 조건에 부합하지 않습니다.\n(사진 최대 5장, 동영상 불가)")
            return
        }
        val path = fileUri.toString()
        // Scaling reads from fileUri, while the upload check used uri.
        val scaledFile = createScaledBitmapFileWithRatio(activity, path)
        activity.getReplyViewModel().addImageList(listOf(scaledFile))
    }
}
