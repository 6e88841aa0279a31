package app.consignment

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Scheduler
import app.deeplink4.MessageReceiver
import jalveza.MessageChannel
import com.google.gson.Gson
import com.kakao.consignment.domain.model.mapper.convertToPushModel
import com.kakao.consignment.domain.model.push.PushModel
import com.kakao.consignment.vertical.PushNotificationHandler
import timber.log.Timber

/**
 * The code "CONSIGNMENT" is used both to register and to disconnect, so keep the two in step.
 */
class ConsignPushClient(private val connectionApi: MessageChannel) {
    /**
     * Holds only the most recently scheduled push. disconnect also disposes the worker, which
     * cancels every push still pending, and starts a fresh worker for the next connect.
     */
    private var scheduledTask: Disposable? = null
    private val gson: Gson = Gson()
    private var worker: Scheduler.Worker = AndroidSchedulers.mainThread().createWorker()

    fun connect() {
        connectionApi.connect(handler = object : MessageReceiver {
            override val code: String = "CONSIGNMENT"

            override fun receiveMessage(payload: String) {
                try {
                    // Gson returns null for an empty payload, which is skipped. Parse errors are
                    // logged and dropped.
                    val baseModel = gson.fromJson(payload, PushModel.BasePushModel::class.java)
                    if (baseModel != null) {
                        // Push handling runs on the main thread.
                        scheduledTask = worker.schedule {
                            handlePush(baseModel, payload)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        })
    }

    fun disconnect() {
        scheduledTask?.dispose()
        worker.dispose()
        worker = AndroidSchedulers.mainThread().createWorker()
        connectionApi.disconnect("CONSIGNMENT")

    }

    fun send(message: Any) {
        val payload = gson.toJson(message)
        connectionApi.sendMessage(payload)
    }

    /**
     * Any exception from conversion or handling is logged and dropped.
     */
    private fun handlePush(pushModel: PushModel.BasePushModel, payload: String) {
        try {
            PushNotificationHandler.handle(pushModel.convertToPushModel(payload))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
