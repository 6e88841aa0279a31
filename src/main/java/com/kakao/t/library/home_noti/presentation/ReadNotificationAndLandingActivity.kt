/*
 * Opened with two string extras, it marks a stored notification read, then forwards to a URI and
 * closes itself. onCreate starts the read update first, then opens the URI and finishes, so the
 * activity shows no UI of its own. The read update runs in an application-wide coroutine scope, so
 * it can continue after this activity finishes.
 */
package com.kakao.t.library.home_noti.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.launch
import notification2.NotificationStore
import org.koin.android.ext.android.inject
import app.koin4.KoinAware
import app.util.ApplicationScope

class ReadNotificationAndLandingActivity : AppCompatActivity(), KoinAware {

    private val notificationRepositoryLazy: Lazy<NotificationStore> = inject()
    private val extraFcmIdLazy = lazy {
        intent.getStringExtra(EXTRA_DATA_FCM_ID)
    }
    private val extraUriLazy = lazy {
        intent.getStringExtra(EXTRA_DATA_URI)
    }

    private fun getFcmId(): String? = extraFcmIdLazy.value

    private fun getUri(): String? = extraUriLazy.value

    private fun getNotificationRepository(): NotificationStore = notificationRepositoryLazy.value

    private fun openLandingUri() {
        // A missing URI still finishes the activity without launching anything.
        getUri()?.let { uri ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        }
        finish()
    }

    // Marks the latest stored notification for the given FCM id as read.
    private fun markNotificationRead() {
        // A missing or non-numeric id, such as "abc", skips the update entirely.
        getFcmId()?.toLongOrNull()?.let { fcmId ->
            ApplicationScope.launch {
                val message = getNotificationRepository().getLatest(fcmId)

                // Nothing is updated when no notification exists for the id.
                if (message != null) {
                    getNotificationRepository().updateRead(fcmId, message.createdAt)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        markNotificationRead()
        openLandingUri()
    }

    companion object {
        const val EXTRA_DATA_FCM_ID = "extraDataFcmId"
        const val EXTRA_DATA_URI = "extraDataUri"
    }
}
