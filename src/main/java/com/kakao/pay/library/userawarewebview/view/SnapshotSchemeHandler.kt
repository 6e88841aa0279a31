/*
 * Handles the snapshot host by capturing the WebView as a bitmap and saving it on the IO
 * dispatcher under a .jpg name. It then toasts success, or toasts failure when capture fails.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import app.resources8.StringIds
import app.lorbeto.DeviceHelper.saveBitmapToImage
import app.util.toast
import app.evdenia.captureBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * WebPage 스크린샷하고, 사진 앨범에 저장하는 [SchemeHandler]
 */
class SnapshotSchemeHandler : SchemeHandler {
    override val host: String
        get() = "snapshot"

    override suspend fun processScheme(
        uri: Uri,
        fragment: UserAwareWebViewFragment,
        webView: WebView,
    ) {
        val bitmap = try {
            webView.captureBitmap()
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; any other capture failure falls
            // through as null.
            throw e
        } catch (th: Throwable) {
            null
        }
        // Checked after capture suspends; a detached fragment ends the call silently.
        val activity = fragment.activity ?: return
        if (bitmap == null) {
            toast(activity, StringIds.history_detail_fail_save_image)
        } else {
            withContext(Dispatchers.IO) {
                // The name is the current epoch milliseconds, e.g. 1700000000000.jpg.
                activity.saveBitmapToImage(
                    bitmap,
                    "${System.currentTimeMillis()}.jpg"
                )
            }
            // Reached only when the save returned without throwing.
            toast(activity, StringIds.history_detail_success_save_image)
        }
    }
}
