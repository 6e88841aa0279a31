/*
 * Validates the picked image URIs through the activity, warns with a toast if any were rejected,
 * scales each accepted image into a file and passes the list to the write view model.
 */
package com.kakao.t.now.here.presentation.main.write

import android.net.Uri
import app.media.createScaledBitmapFileWithRatio
import app.ui.util.toast
import timber.log.Timber
import java.io.File
import java.util.concurrent.CancellationException

class AddImagesJob(
    private val activity: NowHereWriteFeedActivity,
    private val uris: List<Uri>?,
    private val logger: Timber.Forest
) {
    suspend fun run() {
        try {
            // A null list throws here and is logged below, so no image is added.
            val validUris = activity.validateImageUris(uris!!)
            // Some of the picked items were rejected by the validation
            if (uris.size != validUris.size) {
                activity.toast("사진 업로드 조건에 부합하지 않습니다.\n(사진 최대 5장, 동영상 불가)")
            }
            val scaledBitmapFiles = ArrayList<File>(validUris.size)
            for (uri in validUris) {
                scaledBitmapFiles.add(createScaledBitmapFileWithRatio(activity, uri.toString()))
            }
            activity.writeViewModel.addImageList(scaledBitmapFiles)
        } catch (cause: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the catch-all below.
            throw cause
        } catch (t: Throwable) {
            logger.w(t)
        }
    }
}
