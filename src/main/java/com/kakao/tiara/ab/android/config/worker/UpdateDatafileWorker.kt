/*
 * Background WorkManager job that downloads a datafile from the "url" input on the downloader's
 * network dispatcher, then saves it to the cache that the registry gives for the "fileName" input.
 * A missing input or a null download ends in Result.failure() with nothing saved.
 */
package com.kakao.tiara.ab.android.config.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import sdk.datafile.DatafileCacheRegistry
import sdk.datafile.DatafileDownloader
import sdk.datafile.LoggerProvider
import kotlinx.coroutines.withContext

class UpdateDatafileWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(
    appContext,
    workerParams
) {
    companion object : LoggerProvider {
        const val URL = "url"
        const val FILE_NAME = "fileName"
    }

    override suspend fun doWork(): Result = withContext(DatafileDownloader.networkDispatcher) {
        val downloader = DatafileDownloader(applicationContext)

        val url = inputData.getString(URL) ?: return@withContext Result.failure()
        val datafile = downloader.downloadDatafile(url) ?: return@withContext Result.failure()

        // The file name is read only after a successful download, so a missing name still costs
        // one download before the job fails.
        val fileName = inputData.getString(FILE_NAME) ?: return@withContext Result.failure()
        DatafileCacheRegistry.getDatafileCache(applicationContext, fileName).save(datafile)
        Result.success()
    }
}
