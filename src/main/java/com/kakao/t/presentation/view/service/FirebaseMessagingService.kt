package com.kakao.t.presentation.view.service

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.kakao.t.Application
import com.kakao.t.core.coroutines.AppDispatchers
import com.kakao.t.core.di.KoinAware
import com.kakao.t.core.provider.ProviderHolder
import com.kakao.t.core.push.data.mapper.PushMessageConverter
import com.kakao.t.di.app.component.Subcomponents
import com.kakao.library.notification_center.NotificationCenter
import com.kakao.t.library.pluginimpls.data.api.model.RemoteMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.get
import timber.log.Timber

/**
 * FCM 수신 서비스
 */
class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService(), KoinAware {

    /**
     * Resolved from Koin on first use. SYNCHRONIZED gives a single lookup even when several
     * messages arrive at once.
     */
    private val notificationCenter: NotificationCenter
            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<NotificationCenter>() }

    private fun enqueueNotification(detailMessage: String) {
        GlobalScope.launch {
            notificationCenter.add(detailMessage)
        }
    }

    private fun hasPhoneStatePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            Application.component.applicationContext(),
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private suspend fun isProviderAvailable() = get<ProviderHolder>().provider?.isAvailable() ?: false

    override fun onMessageReceived(message: com.kakao.t.library.pluginimpls.data.api.model.RemoteMessage) {
        AppDispatchers.IoDispatcher.run {
            launch {
                // Messages are dropped while no provider is set or the provider reports
                // unavailable.
                if (get<ProviderHolder>().provider?.isAvailable() != true) return@launch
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

                // Both keys must be present. Only their presence is checked; the whole data map is
                // what gets converted below.
                if (code == null || payload == null) {
                    Timber.e("Firebase Message Error : code or payload is null!")
                    return@launch
                }

                // A null conversion drops the message with no log. Otherwise the full data string
                // is queued to the notification center and the converted model is passed to
                // onNext.
                PushMessageConverter.convertPushModel(payloadStr.toString())?.run {
                    val fullMessage = payloadStr.toString()
                    enqueueNotification(fullMessage)
                    get<j.a.e1.d_2<RemoteMessage>>().onNext(this)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        Timber.d("========= TOKEN REFRESHED =========")
        AppDispatchers.IoDispatcher.launch {
            // Without READ_PHONE_STATE the token refresh is skipped, and nothing here tries it
            // again later.
            if (!hasPhoneStatePermission()) return@launch
            if (isProviderAvailable()) {
                Subcomponents.postLoginComponent.userRepository.updatePushToken(true)
            }
        }
    }
}
