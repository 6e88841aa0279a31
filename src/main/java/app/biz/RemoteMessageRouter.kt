/*
 * Routes incoming remote messages. postMessage pushes each message into a serialized
 * PublishSubject. While a subscription is active, every message is delivered on mainScheduler,
 * first to the plugin registered under its code and then to the matching entry in the handler map.
 * A PublishSubject does not replay, so messages posted before startSubscribeMessage or after
 * stopSubscribeMessage are dropped.
 */
package app.biz

import app.endpoint.PluginRegistry.pluginTable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import app.koin.KoinHost
import app.messaging.MessageReceiver
import app.messaging.MessageSubscriber
import com.kakao.t.library.core.model.RemoteMessage
import com.kakao.t.plugin.VerticalPlugin
import org.koin.core.component.inject
import timber.log.Timber

class RemoteMessageRouter(
    private val messageHandlers: Map<String, MessageReceiver>,
    private val mainScheduler: Scheduler
) : MessageSubscriber, KoinHost {
    private val pluginMap by inject<Map<String, VerticalPlugin>>(pluginTable)
    /**
     * toSerialized lets postMessage be called from several threads without breaking the subject's
     * ordering contract.
     */
    private val messageSubject: Subject<RemoteMessage> = PublishSubject.create<RemoteMessage>().toSerialized()
    private var messageSubscription: Disposable? = null

    private fun routeMessage(remoteMessage: RemoteMessage) {
        val receiver = messageHandlers[remoteMessage.code] ?: return

        // Handler exceptions are logged and swallowed so that one failing message does not
        // terminate the subscription.
        try {
            receiver.receiveMessage(remoteMessage.payload, remoteMessage.id)
        } catch (e: Exception) {
            Timber.e(e, "Exception handling a remote message")
        }
    }

    private fun dispatchToPlugin(remoteMessage: RemoteMessage) {
        try {
            pluginMap[remoteMessage.code]?.pushMessageHandler()?.receiveMessage(remoteMessage.payload)
        } catch (e: Exception) {
            Timber.e(e, "Exception handling a remote message")
        }
    }

    override fun postMessage(message: RemoteMessage) {
        messageSubject.onNext(message)
    }

    override fun startSubscribeMessage() {
        // Disposing any earlier subscription first keeps a repeated start from delivering each
        // message twice.
        stopSubscribeMessage()
        messageSubscription = messageSubject
            .observeOn(mainScheduler)
            .subscribe({
                dispatchToPlugin(it)
                routeMessage(it)
            })
    }

    override fun stopSubscribeMessage() {
        messageSubscription?.dispose()
        messageSubscription = null
    }
}
