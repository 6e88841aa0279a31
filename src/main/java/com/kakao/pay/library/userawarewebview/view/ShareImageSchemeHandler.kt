/*
 * Handles the share_image host by capturing the WebView as a bitmap and building a share intent
 * for it on the IO dispatcher. The intent uses the file provider authority and is started from the
 * fragment; a failure toast is shown when capture fails.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import app.resources8.StringIds
import app.lorbeto.DeviceHelper.getBitmapShareIntent
import app.util.fileProviderAuthority
import app.util.toast
import app.evdenia.captureBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class ShareImageSchemeHandler: SchemeHandler {
    override val host: String
        get() = "share_image"

    override suspend fun processScheme(
        uri: Uri,
        fragment: UserAwareWebViewFragment,
        webView: WebView,
    ) {
        val bitmap = try {
            webView.captureBitmap()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still cancels; every other capture error
            // becomes null.
            throw e
        } catch (th: Throwable) {
            null
        }
        // Read after the suspending capture, since the fragment may have detached meanwhile; then
        // nothing is shown.
        val activity = fragment.activity ?: return
        if (bitmap == null) {
            toast(activity, StringIds.history_detail_fail_save_image)
        } else {
            val intent = withContext(Dispatchers.IO) {
                activity.getBitmapShareIntent(
                    bitmap,
                    activity.fileProviderAuthority
                )
            }
            fragment.startActivity(intent)
        }
    }

}
