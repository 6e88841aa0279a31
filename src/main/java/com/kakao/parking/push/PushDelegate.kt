/*
 * Turns raw string payloads into push events and ties their delivery to a LifecycleOwner. register
 * wraps the caller's callback in a CallbackDispatcher and attaches a lifecycle observer, whose
 * construction adds that dispatcher to the shared PushHandler's callback list. While the owner is
 * resumed, the observer either polls on-site picks (SDK builds) or holds a MessageChannel
 * connection (other builds). Both sources feed string payloads back through post, which maps them
 * and hands the event to the handler. On pause the observer stops its source; on destroy it
 * removes itself and its callback.
 */
package com.kakao.parking.push

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.kakao.parking.ParkingProject
import jalveza.MessageChannel
import domain.GetOnSitePicksUseCase
import domain.OnSitePickResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.deeplink4.MessageReceiver
import app.result2.Mapper
import model.PushEvent
import timber.log.Timber

class PushDelegate(
    private val parkingProject: ParkingProject,
    private val connectionApi: MessageChannel,
    private val getOnSitePicks: GetOnSitePicksUseCase,
    private val mapper: Mapper<String, PushEvent?>,
    private val handler: PushHandler,
) {

    /**
     * Shared with CallbackDispatcher, so callbacks run on the main thread whatever thread
     * delivered the event.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    fun post(payload: String) {
        // Payloads the mapper turns into null are dropped without reaching the handler.
        val pushEvent = mapper.mapOf(payload) ?: return
        handler.post(event = pushEvent)
    }

    fun register(
        owner: LifecycleOwner,
        callback: (PushEvent) -> Unit,
    ) {

        // Checked before building the observer, because its init adds the callback to the handler.
        // A destroyed owner sends no later ON_DESTROY, so that callback would never be removed.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }

        val dispatcher = CallbackDispatcher(owner, this, callback)
        Timber.i("register to PushDelegate")

        val observer = LifecycleConnectionObserver(
            owner = owner,
            parkingProject = parkingProject,
            connectionApi = connectionApi,
            getOnSitePicks = getOnSitePicks,
            callback = dispatcher,
            handler = handler,
            code = "PARKING"
        ) { payload ->
            post(payload = payload)
        }

        owner.lifecycle.addObserver(observer)
    }

    class LifecycleConnectionObserver(
        private val owner: LifecycleOwner,
        private val callback: (PushEvent) -> Unit,
        private val parkingProject: ParkingProject,
        private val connectionApi: MessageChannel,
        private val getOnSitePicks: GetOnSitePicksUseCase,
        private val handler: PushHandler,
        private val code: String,
        private val observer: (String) -> Unit,
    ) : LifecycleEventObserver {

        /**
         * Compared by equality, so only a changed, non-null result emits a payload. A null poll
         * still overwrites it, so results A, null, A emit twice.
         */
        private var lastResult: OnSitePickResult? = null
        /**
         * This flag and polling keep connect/disconnect and start/stop from acting twice across
         * repeated resume and pause events.
         */
        private var connected = false
        private var polling = false
        private var pollingJob: Job? = null

        init {
            handler.callbacks.add(callback)
        }

        private fun startPolling() {
            if (polling) return
            // launchWhenResumed suspends the loop while the owner is below RESUMED, and
            // stopPolling cancels the job outright on pause.
            pollingJob = owner.lifecycleScope.launchWhenResumed {
                // 200_00L is 20,000 ms, so picks are fetched immediately and then about every 20
                // seconds.
                repeatEvery(200_00L) {
                    pollPayload()
                }
            }
            polling = true
        }

        private fun disconnect() {
            if (connected.not()) return
            connectionApi.disconnect(this.code)
            connected = false
        }

        private fun stopPolling() {
            if (polling.not()) return
            pollingJob?.cancel()
            pollingJob = null
            polling = false
        }

        private fun connect() {
            if (connected) return
            connectionApi.connect(
                object : MessageReceiver {
                    override val code: String
                        get() = this@LifecycleConnectionObserver.code

                    override fun receiveMessage(payload: String) {
                        Timber.i("connection payload : $payload")
                        observer(payload)
                    }
                }
            )
            connected = true
        }

        private suspend fun pollPayload() {
            val new = getOnSitePicks()
            if (new != null && lastResult != new) {
                // Carries only BEFORE_READY, not the pick result, and takes the same observer path
                // as connection messages.
                val payload = buildBeforeReadyPayload()
                Timber.i("polling payload: $payload")
                observer(payload)
            }
            lastResult = new
        }

        private fun buildBeforeReadyPayload(): String = Gson().toJson(
            PushEvent(payload = PushPayload.BEFORE_READY)
        )

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

            // SDK builds poll for on-site picks; other builds keep a live connection.
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    if (parkingProject.isSdk()) {
                        startPolling()
                    } else {
                        connect()
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    if (parkingProject.isSdk()) {
                        stopPolling()
                    } else {
                        disconnect()
                    }
                }

                Lifecycle.Event.ON_DESTROY -> {
                    // No stop or disconnect is needed here, because ON_PAUSE precedes ON_DESTROY
                    // and has already run.
                    owner.lifecycle.removeObserver(this)
                    handler.callbacks.remove(callback)
                }

                else -> {
                }
            }
        }

        private suspend fun CoroutineScope.repeatEvery(delayMillis: Long, task: suspend () -> Unit) {
            // Ends the loop once the job is cancelled; delay also throws on cancellation mid-wait.
            while (isActive) {
                task()
                delay(delayMillis)
            }
        }
    }

    /**
     * Shared by every observer that register creates: each adds its dispatcher to callbacks on
     * creation and removes it on ON_DESTROY.
     */
    interface PushHandler {
        val callbacks: MutableList<(PushEvent) -> Unit>

        fun post(event: PushEvent)
    }

    companion object
}
