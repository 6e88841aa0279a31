/*
 * Handles push messages and token refreshes, acting only while AuthSession reports a logged-in
 * user. Each message is processed on a new IO coroutine. It needs both code and payload keys and a
 * non-null parseRemoteMessage result. Only then is the raw data map queued into NotificationStore
 * and the parsed message posted to MessageSubscriber. A token refresh calls updatePushToken(true)
 * only when READ_PHONE_STATE is granted.
 */
package com.kakao.t.presentation.view.service

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.auth2.AuthSession
import app.koin4.KoinAware
import app.messaging.MessageSubscriber
import app.util.ApplicationScope
import com.google.firebase.messaging.RemoteMessage
import com.kakao.t.Application
import com.kakao.t.library.user.domain.repository.UserRepository
import com.kakao.t.util.service.parseRemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notification2.NotificationStore
import org.koin.core.component.get
import timber.log.Timber

/**
 * FCM 수신 서비스
 */
class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService(), KoinAware {

    /**
     * Resolved from Koin on first use with synchronized initialization, so coroutines that reach
     * it at the same time share one instance.
     */
    private val notificationCenter: NotificationStore
            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<NotificationStore>() }

    private fun enqueueNotification(detailMessage: Map<String, String>) {
        // Launched on ApplicationScope rather than on the scope that onMessageReceived creates for
        // each message.
        ApplicationScope.launch {
            notificationCenter.add(detailMessage)
        }
    }

    private fun hasPhoneStatePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            Application.getInstance(),
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isProviderAvailable() = get<AuthSession>().isLoggedIn()

    override fun onMessageReceived(message: RemoteMessage) {
        CoroutineScope(Dispatchers.IO).run {
            launch {
                if (!isProviderAvailable()) return@launch
                val payloadStr = message.data
                Timber.e("++ FCM Payload received: %s", payloadStr.toString())
                var code: String? = null
                var payload: String? = null
                for ((key, value) in payloadStr) {
                    when (key) {
                        "code" -> code = value
                        "payload" -> payload = value
                    }
                }

                // For example, data holding code but no payload is logged and dropped before any
                // parsing.
                if (code == null || payload == null) {
                    Timber.e("Firebase Message Error : code or payload is null!")
                    return@launch
                }

                // A null parse result drops the message; otherwise the full data map, not only the
                // payload value, is stored.
                payloadStr.parseRemoteMessage()?.run {
                    val fullMessage = payloadStr
                    enqueueNotification(fullMessage)
                    get<MessageSubscriber>().postMessage(this)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        Timber.d("========= TOKEN REFRESHED =========")
        CoroutineScope(Dispatchers.IO).launch {
            // The token argument itself is never forwarded; both a granted permission and a login
            // are required before the repository update runs.
            if (!hasPhoneStatePermission()) return@launch
            if (isProviderAvailable()) {
                get<UserRepository>().updatePushToken(true)
            }
        }
    }
}
