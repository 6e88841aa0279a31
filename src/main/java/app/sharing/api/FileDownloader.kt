/*
 * Queues a file download with the Android system download service. The file is saved under the
 * given name in the public Downloads folder, and a notification is shown while it runs and after
 * it finishes.
 */
package app.sharing.api

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

class FileDownloader(private val context: Context) {

    /**
     * Lazy, so the system service is looked up only on the first request.
     */
    private val downloadManager by lazy {
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    @Throws(NullPointerException::class, IllegalArgumentException::class)
    fun request(uri: Uri, downloadFileName: String) {
        val request = DownloadManager.Request(uri)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName)
        downloadManager.enqueue(request)
    }

}
