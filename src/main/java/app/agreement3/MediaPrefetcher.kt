/*
 * Queues background downloads of images and videos through WorkManager so media is fetched before
 * it is used. Each URL becomes the unique work name with KEEP, so a URL that is already queued or
 * running is not enqueued again, and null URLs are skipped.
 */
package app.agreement3

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.kakao.t.data.ImageFetchWorker
import com.kakao.t.data.VideoFetchWorker

class MediaPrefetcher(private val context: Context) {
    fun preFetchImages(vararg images: String?) {
        val workManager = WorkManager.getInstance(context)

        // Duplicates within one call also collapse, because the second request uses the same work
        // name.
        images.filterNotNull().forEach { image ->
            workManager.enqueueUniqueWork(
                image,
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<ImageFetchWorker>()
                    .setInputData(workDataOf("url" to image))
                    .build()
            )
        }
    }

    fun preFetchVideos(videoUrl: String?, logoUrl: String?) {
        val workManager = WorkManager.getInstance(context)

        videoUrl?.let { video ->
            workManager.enqueueUniqueWork(
                video,
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<VideoFetchWorker>()
                    .setInputData(workDataOf("video_url" to video))
                    .build()
            )
        }

        // The logo goes through the image worker under the "url" key, so it shares deduplication
        // with preFetchImages for the same URL.
        logoUrl?.let { image ->
            workManager.enqueueUniqueWork(
                image,
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<ImageFetchWorker>()
                    .setInputData(workDataOf("url" to image))
                    .build()
            )
        }
    }
}
