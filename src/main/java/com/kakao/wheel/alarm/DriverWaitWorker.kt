/*
 * Sends a repeating "driver has been waiting" alert for one call while the call stays in
 * DRIVER_ARRIVED. The companion schedules a one-time WorkManager job for the call, tagged with its
 * ID and delayed to the next whole wait period since the status update. When that job runs, doWork
 * fetches the call and, if the driver is still arrived, plays sound or vibration. It posts a
 * notification unless the app is in the foreground showing this call, then schedules the next job.
 * Each scheduling first cancels the call's tagged work, and stopDriverWaitingAlarm ends the chain.
 */
package com.kakao.wheel.alarm

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.ui.util.format
import app.links.Notification2 as NotificationData
import app.resources8.StringIds
import com.kakao.wheel.domain.model.api.WheelCall
import app.constants.AppConstants.NOTIFICATION_CHANNEL_DRIVING_INFO
import app.constants.AppConstants.NOTIFICATION_ID
import app.constants.AppConstants.WAIT_TIME_FIRST_NOTI
import app.di5.WheelKoinAware
import com.kakao.wheel.domain.usecase.call.DispatchingUseCase
import com.kakao.wheel.presentation.activity.NotificationHandleActivity
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.feedback.ForegroundState as AppForegroundState
import app.feedback.SoundFeedback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

class DriverWaitWorker(
        val appContext: Context,
        workerParams: WorkerParameters
) : Worker(appContext, workerParams), WheelKoinAware {

    override fun doWork(): Result {
        // A request without a call ID fails at once; the lookup below runs asynchronously, so
        // success is returned without waiting for it.
        val callId = inputData.getString(KEY_CALL_ID) ?: return Result.failure()

        observeDriverArrival(callId)
        return Result.success()
    }

    /**
     * Converts seconds to whole minutes: 3700 s gives 61.
     */
    private fun minutePart(sec: Int) = sec / 60

    // 경과 시간(초)을 첫 알림 주기 단위로 내림하고, 0이면 한 주기로 봅니다.
    private fun elapsedSinceUpdate(updatedTime: Date) =
            (System.currentTimeMillis() - updatedTime.time).run { (this / 1000) / (WAIT_TIME_FIRST_NOTI / 1000) * (WAIT_TIME_FIRST_NOTI / 1000) }
                    .run { if (this == 0L) WAIT_TIME_FIRST_NOTI / 1000 else this }
                    .toInt()

    private fun observeDriverArrival(callId: String) {
        // An empty ID stops here without fetching or rescheduling.
        if (callId.isEmpty()) return
        // The fetch runs on the IO scheduler and the result is handled on the main thread, where
        // the notification and sound calls happen.
        callApi(callId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ call ->
                    if (call.status != WheelCall.Status.DRIVER_ARRIVED) return@subscribe

                    val message = StringIds.wheel_noti_driver_arrived_time.format(WheelPlugin.applicationContext,
                            "minute" to minutePart(elapsedSinceUpdate(call.statusUpdatedAt))
                    ).toString()

                    // Sound or vibration plays whenever the driver is still arrived, even when no
                    // notification is posted.
                    SoundFeedback.playSoundOrVibrate(null)

                    if (AppForegroundState.isOnBackground() ||   // 백그라운드
                            (AppForegroundState.isOnForeground() &&
                                    AppForegroundState.currentCallId != call.id) // 포그라운드이지만 다른 콜을 보고 있는 경우
                    ) {
                        val data = NotificationData(NOTIFICATION_ID,
                                message,
                                intents = listOf(
                                        NotificationHandleActivity.newIntent(WheelPlugin.applicationContext, call.id)
                                )
                        )
                        WheelPlugin.pluginContext.notificationApi.show(
                                data,
                                NotificationData.Channel(
                                        id = NOTIFICATION_CHANNEL_DRIVING_INFO,
                                        name = WheelPlugin.applicationContext.getString(StringIds.wheel_notification_channel_driving_info),
                                        importance = NotificationData.Importance.HIGH)
                        )
                        // The active-call entry is updated with the same text only when the
                        // notification is shown.
                        WheelPlugin.pluginContext.activeCallApi.update(call.id, message)
                    }

                    // Scheduling the next run from here keeps alerts repeating once per period for
                    // as long as the status stays DRIVER_ARRIVED.
                    startToCheckWaitNoti(call)
                }, { err -> Timber.e(err) })
    }

    // Koin 루트 스코프에서 가져옵니다.
    private val callApi: DispatchingUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved once on first use, so every run of this worker uses the same use-case instance.
        getKoin().scopeRegistry.rootScope.get(DispatchingUseCase::class, null, null)
    }

    companion object {
        const val KEY_CALL_ID = "key_call_id"

        /**
         * The tag includes the call ID, so cancelling one call's alarms leaves other calls' work
         * untouched.
         */
        private fun tagFor(callId: String) =
                "tag_driver_wait_alarm_$callId"

        private fun initialDelayFor(updatedTime: Date): Long {
            // Time left until the next multiple of the period: with a 600000 ms period and 590000
            // ms passed, (0+1)*600000 − 590000 = 10000, which is under a minute and becomes
            // 600000.
            val delayTime = (System.currentTimeMillis() - updatedTime.time).let { passedTime ->
                (passedTime / WAIT_TIME_FIRST_NOTI + 1) * WAIT_TIME_FIRST_NOTI - passedTime
            }
            return if (delayTime < 60 * 1000)   // 1분 미만이면 첫 알림 주기만큼 기다립니다.
                WAIT_TIME_FIRST_NOTI
            else
                delayTime
        }

        private fun enqueueWaitAlarm(call: WheelCall) {
            // Input data carries only the call ID, and doWork fetches the current call state
            // itself.
            val work = OneTimeWorkRequestBuilder<DriverWaitWorker>()
                    .setInitialDelay(initialDelayFor(call.statusUpdatedAt), TimeUnit.MILLISECONDS)
                    .setInputData(workDataOf(
                            KEY_CALL_ID to call.id
                    ))
                    .addTag(tagFor(call.id))
                    .build()

            WorkManager.getInstance(WheelPlugin.applicationContext)
                    .enqueue(work)
        }

        /**
         * 기존 대기 알람을 취소하고, 기사님이 도착한 상태(DRIVER_ARRIVED)인 경우에만 다음 대기 알람을 예약합니다.
         */
        fun startToCheckWaitNoti(call: WheelCall) {
            // Cancelling first keeps earlier scheduling for this call from piling up duplicate
            // alarms.
            stopDriverWaitingAlarm(call.id)

            if (call.status == WheelCall.Status.DRIVER_ARRIVED) {
                enqueueWaitAlarm(call)
            }
        }

        fun stopDriverWaitingAlarm(callId: String) {
            WorkManager.getInstance(WheelPlugin.applicationContext)
                    .cancelAllWorkByTag(tagFor(callId))
        }
    }
}
