/*
 * Watches the external images collection. When the newest image added in about the last second has
 * a display name containing "screenshot", it posts onCaptured to the main thread. start and stop
 * must bracket its use. No Handler is passed to the base class, so onChange runs on the thread
 * that delivers the notification.
 */
package app.screencapture

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import timber.log.Timber

class ScreenshotContentObserver(
    val context: Context,
    private val onCaptured: (() -> Unit)? = null
) : ContentObserver(null) {

    /**
     * Keeps repeated notifications for the same file from firing the callback twice.
     */
    var lastCheckedName: String? = null

    /**
     * Matching is by prefix, so item URIs under the collection, such as one ending in /42, also
     * pass.
     */
    private fun isScreenshotUri(uri: Uri): Boolean =
        uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())

    private fun isScreenshotName(name: String): Boolean {
        val lower = name.lowercase()
        return lower.contains("screenshot")
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        if (uri != null && isScreenshotUri(uri)) {
            val projection = arrayOf(MediaStore.Images.Media.DISPLAY_NAME)
            // Only images added within the last second
            val selection = "date_added >= ?"
            // One second is subtracted so that an image stamped in the previous second still
            // matches. For example, at 1000500 ms the argument is "999".
            val nowSec = (System.currentTimeMillis() / 1000L - 1).toString()
            val selectionArgs = arrayOf(nowSec)
            val sortOrder = "date_added DESC"

            context.contentResolver.query(
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )?.use { cursor ->
                try {
                    val nameColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                    // Only the first row, the most recent by date_added, is checked.
                    if (cursor.moveToFirst()) {
                        val displayName = cursor.getString(nameColumn)
                        if (isScreenshotName(displayName) && displayName != lastCheckedName) {
                            lastCheckedName = displayName
                            Handler(context.mainLooper).post {
                                onCaptured?.invoke()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failing column lookup or read is handed to Timber.e instead of propagating.
                    Timber.e(e)
                }
            }
        }
        super.onChange(selfChange, uri)
    }

    fun start() {
        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            this
        )
    }

    fun stop() {
        context.contentResolver.unregisterContentObserver(this)
    }
}
