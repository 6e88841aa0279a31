/*
 * Handles incoming Firebase messages and token refreshes, only for a logged-in user. Each received
 * message is logged and parsed. If parsing succeeds, the raw data is stored asynchronously in the
 * notification store and the parsed message is posted to the subscriber; otherwise an error is
 * logged. Dependencies are resolved from Koin lazily on first use. A token refresh triggers a
 * push-token update only when phone-state permission is granted and the user is logged in.
 */
package com.kakao.t.util.service

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.auth2.AuthSession
import app.util.ApplicationScope
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.kakao.t.Application
import com.kakao.t.library.user.domain.repository.UserRepository
import kotlinx.coroutines.launch
import app.messaging.MessageSubscriber
import app.koin4.KoinAware
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import notification2.NotificationStore
import timber.log.Timber

/**
 * Firebase 메시지 수신 서비스
 */
class FCMService : FirebaseMessagingService(), KoinAware {

    /**
     * Lazy, so Koin lookup happens at first access rather than at service construction.
     */
    private val messageStore: NotificationStore by lazy(KoinPlatformTools.defaultLazyMode()) {
        get<NotificationStore>()
    }
    private val userRepository: UserRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
        get<UserRepository>()
    }
    private val messageBus: MessageSubscriber by lazy(KoinPlatformTools.defaultLazyMode()) {
        get<MessageSubscriber>()
    }

    /**
     * The store write runs in ApplicationScope without blocking this callback, so it may finish
     * before or after postMessage.
     */
    private fun storePayload(data: Map<String, String>) { ApplicationScope.launch { messageStore.add(data) } }

    private fun isLoggedIn(): Boolean =
            get<AuthSession>().isLoggedIn()

    private fun hasPhonePermission(): Boolean {
        return ContextCompat.checkSelfPermission(Application.getInstance(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Messages arriving while logged out are dropped without being logged or stored.
        if (isLoggedIn().not()) {
            return
        }


        val data: Map<String, String> = message.data
        // The info log shows only id and code, and the payload appears only at debug level.
        Timber.i("++ FCM Payload received: %s", describePayload(data))
        Timber.d("++ FCM Payload raw data: %s", describePayload(data, payload = true))

        val remoteMessage: com.kakao.t.library.core.model.RemoteMessage? =
                data.parseRemoteMessage()

        if (remoteMessage != null) {
            storePayload(data)
            messageBus.postMessage(remoteMessage)
        } else {
            // Reached when code or payload is missing from the data map.
            Timber.e(IllegalStateException("Firebase Message Error : code or payload is null!." +
                    " code: ${data["code"]}"))
        }
    }

    override fun onNewToken(token: String) {
        Timber.d("========= TOKEN REFRESHED =========")
        if (hasPhonePermission() && isLoggedIn()) {
            userRepository.updatePushToken(true)
        }
    }
}
