/*
 * Extends the base client with ongoing refresh: a WorkManager periodic job runs
 * UpdateDatafileWorker with the datafile URL and file name, and an optional FileObserver on the
 * app's files directory reparses the cached file into config and posts a
 * DatafileUpdatedNotification when it is modified. asyncInitialize downloads once first and delays
 * the job by one period; syncInitialize schedules it without delay. Both do nothing after the
 * first initialization, and stopUpdate cancels the job.
 */
package tiara.ab.client

import android.content.Context
import android.os.FileObserver
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.tiara.abtest.TiaraConfigProvider
import com.kakao.tiara.ab.android.config.worker.UpdateDatafileWorker
import experiment.ExperimentEnvironment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import notification4.DatafileUpdatedNotification
import notification4.NotificationCenter
import sdk.datafile.DatafileDownloader

class UpdatingTiaraAbClient(
    context: Context,
    serviceId: String,
    deploy: ExperimentEnvironment,
    datafileFallback: String?,
    private val notificationCenter: NotificationCenter
) : AbstractTiaraAbClient(context, serviceId, deploy, datafileFallback) {
    /**
     * The observer watches filesDir itself, not the file, so events are seen only if the cache
     * writes the datafile directly in that directory; onEvent filters by name.
     */
    private fun startFileWatching(context: Context) {
        val configFilePath = context.filesDir.path
        fileObserver = DatafileFileObserver(configFilePath, notificationCenter).apply { startWatching() }
    }

    /**
     * For example package "com.example" and datafile "tiara-ab-shop-PROD.json" give
     * "com.example-tiara-ab-shop-PROD.json-work", so each app, service and environment has its own
     * unique job.
     */
    private val workName = "${context.packageName}-${getDatafileName()}-work"
    private fun schedulePeriodicUpdate(context: Context, periodMilliseconds: Long) {
        PeriodicWorkRequest.Builder(UpdateDatafileWorker::class.java, periodMilliseconds, TimeUnit.MILLISECONDS).also {
            it.setInputData(
                    Data.Builder()
                            .putString("url", getDatafileUrl())
                            .putString("fileName", getDatafileName())
                            .build()
            )

            // REPLACE cancels any job already under this name, so each call restarts the schedule
            // instead of adding a second job.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    workName,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    it.build()
            )
        }
    }

    private fun scheduleDelayedUpdate(context: Context, periodMilliseconds: Long, initialDelayMilliseconds: Long) {
        PeriodicWorkRequest.Builder(UpdateDatafileWorker::class.java, periodMilliseconds, TimeUnit.MILLISECONDS).also {
            // asyncInitialize passes the period as the delay, so the worker does not fetch again
            // right after the download that just ran.
            it.setInitialDelay(initialDelayMilliseconds, TimeUnit.MILLISECONDS)
            it.setInputData(
                Data.Builder()
                    .putString("url", getDatafileUrl())
                    .putString("fileName", getDatafileName())
                    .build()
            )

            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                workName,
                ExistingPeriodicWorkPolicy.REPLACE,
                it.build()
            )
        }
    }

    private fun cancelScheduledUpdate(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(workName)
    }

    fun stopUpdate(context: Context) {
        cancelScheduledUpdate(context)
    }

    fun asyncInitialize(
        context: Context,
        periodMilliseconds: Long,
        isUpdateDatafileImmediately: Boolean,
        asyncCallback: (TiaraConfigProvider) -> Unit
    ) {
        // Unlike DefaultTiaraAbClient, a repeat call returns without invoking the callback.
        if (markInitialized()) {
            return
        }

        GlobalScope.launch(DatafileDownloader.networkDispatcher) {
            fetchDatafile()?.run {
                getDatafileStorage().save(this)
                loadDatafile(this)
            }

            // Watching starts only after the initial save, so that save's own write does not
            // trigger a reload and notification.
            if (isUpdateDatafileImmediately) {
                startFileWatching(context)
            }
            scheduleDelayedUpdate(context, periodMilliseconds, periodMilliseconds)

            asyncCallback(this@UpdatingTiaraAbClient)
        }
    }

    /**
     * Downloads nothing directly; the periodic job has no initial delay, so WorkManager may run
     * the worker right away.
     */
    fun syncInitialize(context: Context, periodMilliseconds: Long, isUpdateDatafileImmediately: Boolean) {
        if (markInitialized()) {
            return
        }

        if (isUpdateDatafileImmediately) {
            startFileWatching(context)
        }
        schedulePeriodicUpdate(context, periodMilliseconds)
    }

    /**
     * Keeping this reference keeps the observer alive, so it continues watching.
     */
    private var fileObserver: FileObserver? = null

    /**
     * With the MODIFY mask, onEvent fires only for content writes, and it runs on the observer's
     * own thread, not the main one.
     */
    inner class DatafileFileObserver(path: String, private val notificationCenter: NotificationCenter) : FileObserver(path, MODIFY) {
        private val updateEvent = DatafileUpdatedNotification()
        override fun onEvent(event: Int, path: String?) {
            // path is relative to the watched directory, so comparing it with the storage's file
            // name ignores every other file there.
            if (path != getDatafileStorage().fileName) {
                return
            }

            // A null read skips reloading, and a failed parse leaves the old config, yet the
            // notification below is sent in both cases.
            getDatafileStorage().datafile?.also { datafile ->
                loadDatafile(datafile)
                logger.debug("config cache file updated - $datafile")
            }

            notificationCenter.notify(updateEvent)
        }
    }
}
