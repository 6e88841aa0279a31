/*
 * Schedules and runs a one-shot background job. Once a call has waited past a given delay, the job
 * checks whether the call is still dispatching and, if the app is in the background, alerts the
 * user. startDispatchingDelayedAlarm works out the remaining time from the call's creation time
 * and enqueues the work with the call id as input. doWork later reads that id and blocks on a
 * latch until the async lookup in showDispatchingNotification ends. An error in that lookup sets
 * lookupFailed, which doWork then reads to choose retry or success.
 */
package com.kakao.wheel.alarm

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import analytics2.AnalyticsEvent
import app.links.Notification2 as NotificationData
import com.kakao.taxi.R
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import app.constants.AppConstants
import app.di5.WheelKoinAware
import com.kakao.wheel.domain.usecase.call.DispatchingUseCase
import com.kakao.wheel.extension.getDispatchingScreenType
import com.kakao.wheel.presentation.activity.NotificationHandleActivity
import app.wheel.call.DispatchStatus2
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.feedback.ForegroundState as AppForegroundState
import app.feedback.addNewTiaraEvent
import app.feedback.SoundFeedback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class DispatchingDelayedWorker(val appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams), WheelKoinAware {

    // Resolved lazily from the root Koin scope.
    private val dispatchingUseCase: Lazy<DispatchingUseCase> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // SYNCHRONIZED mode means concurrent first accesses resolve a single instance.
        getKoin().scopeRegistry.rootScope.get(clazz = DispatchingUseCase::class, qualifier = null, parameters = null)
    }

    /**
     * Set by the error callback on the main thread and read by doWork on the worker thread after
     * the latch opens, hence volatile. It is never reset to false within this instance.
     */
    @Volatile
    private var lookupFailed = false

    private fun showDispatchingNotification(callId: String) {
        // An empty id returns at once without a lookup, so doWork reports success.
        if (callId.isEmpty()) return
        // doFinally counts this down on success, error or disposal, so the await below returns
        // whichever way the lookup ends.
        val done = CountDownLatch(1)
        dispatchingUseCase.value.invoke(callId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { done.countDown() }
            .subscribe({ call ->
                if (call.status != WheelCall.Status.DISPATCHING) return@subscribe
                // Reached only while the call is still DISPATCHING; any other status ends the
                // lookup with no notification.
                val message = appContext.getString(R.string.wheel_dispatching_delayed_notification)

                // In the foreground there is no sound, notification or analytics event.
                if (AppForegroundState.isOnBackground()) {
                    SoundFeedback.playSoundOrVibrate(null)
                    // Tapping the notification opens NotificationHandleActivity for this call with
                    // the delayed-dispatch status.
                    val requestIntent = NotificationHandleActivity.newIntent(WheelPlugin.applicationContext, call.id, DispatchStatus2.DispatchDelayed)

                    WheelPlugin.pluginContext.notificationApi.show(
                        NotificationData(
                            AppConstants.NOTIFICATION_ID, message, intents = listOf(requestIntent)
                        ),
                        NotificationData.Channel(
                            id = AppConstants.NOTIFICATION_CHANNEL_DRIVING_INFO,
                            name = appContext.getString(R.string.wheel_notification_channel_driving_info),
                            importance = NotificationData.Importance.HIGH
                        )
                    )

                    // The analytics event carries the screen type derived from the call and the
                    // call id.
                    val event = AnalyticsEvent.TiaraEvent(
                        name = "\ub300\ub9ac_\ud638\ucd9c\uc911_\ubc30\uc815\uc9c0\uc5f0_\ud478\uc2dc\ub178\ucd9c",
                        parameters = mapOf(
                            "screen_type" to call.getDispatchingScreenType().value,
                            "call_id" to call.id
                        )
                    )
                    addNewTiaraEvent(event)
                }
            }, { error ->
                Timber.e(error)
                lookupFailed = true
            })
        // doWork runs on a background thread, so blocking here leaves the main thread free to
        // deliver the result that opens the latch.
        done.await()
    }

    override fun doWork(): Result {
        val callId = inputData.getString("key_call_id")
        // Success is returned once the lookup has finished; a failed lookup is retried. Failure
        // means only that the id key was missing.
        callId?.run {
            showDispatchingNotification(this)
            return if (lookupFailed) Result.retry() else Result.success()
        }
        return Result.failure()
    }

    companion object {

        /**
         * One tag per call id: id 42 gives tag_dispatching_delayed_42.
         */
        private fun buildTag(callId: String): String {
            return "tag_dispatching_delayed_$callId"
        }

        // Milliseconds left until the delay expires, or -1 if it has already passed.
        private fun remainingDelayMillis(createdTime: Date, delayedSec: Int): Long {
            // Multiplying by 1000L does the math in Long. Example: created at 1,000,000 ms with 30
            // s gives 1,030,000; at now 1,010,000 this returns 20,000.
            val extendedExpectation = createdTime.time + (delayedSec * 1000L)
            val now = System.currentTimeMillis()

            // A deadline equal to now is not less than now, so it returns 0 and the work is still
            // enqueued with no delay.
            if(extendedExpectation < now) {
                return -1L
            } else {
                return extendedExpectation - now
            }
        }

        fun startDispatchingDelayedAlarm(call: WheelCall, delayedSec: Int) {
            // Premium calls never get this alarm.
            if (call.isPremiumCall()) return

            val delay = remainingDelayMillis(call.createdAt, delayedSec)
            // If the delay has already passed, nothing is scheduled, so a late call gets no alarm.
            if (delay < 0) return

            // The call id is stored under the same key that doWork reads back.
            val worker = OneTimeWorkRequestBuilder<DispatchingDelayedWorker>()
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setInputData(workDataOf("key_call_id" to call.id))
                .addTag(buildTag(call.id))
                .build()

            // Each call enqueues a new, separate request; enqueue does not merge repeated requests
            // for the same id.
            WorkManager.getInstance(WheelPlugin.applicationContext).enqueue(worker)
        }
    }
}
