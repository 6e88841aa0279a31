/*
 * Prefetches a video into a Media3 cache as a background WorkManager job. doWork reads
 * "video_url", and prefetchVideo turns it into a DataSpec. It then launches cacheVideo on a new IO
 * coroutine. cacheVideo first deletes every cache entry whose key differs from the requested URI.
 * It then downloads the whole resource with CacheWriter.
 */
package com.kakao.t.data

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.media2.splashDataSourceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import timber.log.Timber

class VideoFetchWorker(
    val context: Context,
    private val workerParameters: WorkerParameters
): CoroutineWorker(context, workerParameters), KoinComponent {

    companion object {
        /**
         * Input-data key that must hold the video URI string.
         */
        const val DATA_URL = "video_url"
    }

    private var job: Job? = null

    private val dataSourceFactory: CacheDataSource.Factory = context.splashDataSourceFactory()

    /**
     * Success is returned as soon as the download coroutine is launched, not when caching
     * finishes.
     */
    override suspend fun doWork(): Result =
        try {
            val videoUrl = workerParameters.inputData.getString(DATA_URL)
            prefetchVideo(videoUrl)
            Result.success()
        } catch (e: Exception) {
            Timber.w(e)
            Result.failure()
        }

    private fun prefetchVideo(videoUrl: String?) {
        val uri = Uri.parse(videoUrl)

        val dataSpec = DataSpec(uri)

        val progressListener = CacheWriter.ProgressListener { requestLength, bytesCached, newBytesCached ->
            onProgress(requestLength, bytesCached, newBytesCached)
        }

        // This scope is separate from the worker, so the download continues after doWork has
        // returned.
        job = CoroutineScope(Dispatchers.IO).launch {
            cacheVideo(dataSpec, progressListener)
        }
    }

    private fun cacheVideo(
        dataSpec: DataSpec,
        progressListener: CacheWriter.ProgressListener
    ) {
        try {
            // Nothing is pruned when the factory has no cache.
            dataSourceFactory.cache?.run {
                // Example: the keys are a.mp4 and b.mp4 and the request is b.mp4; only a.mp4 is
                // kept for removal.
                val cacheNames = keys
                    .filter { dataSpec.uri.toString() != it }

                cacheNames.forEach { removeResource(it) }
            }

            // Passing null as the buffer lets CacheWriter allocate its own.
            val cacheWriter = CacheWriter(
                dataSourceFactory.createDataSource(),
                dataSpec,
                null,
                progressListener
            )

            // Blocks this IO thread until the whole DataSpec is written.
            cacheWriter.cache()
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    private fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
    }
}
