/*
 * Launches an activity intent carried inside the broadcast, then marks the matching stored
 * notification as read. The id extra is parsed to a Long, and a background coroutine fetches the
 * latest stored entry for it, then writes the read state using that entry's creation time. The
 * store comes lazily from Koin.
 */
package com.kakao.t.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import notification.center.dao.NotificationCenterDao
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotificationCenterReceiver : BroadcastReceiver(), KoinComponent {

    private val store: NotificationCenterDao by inject()

    override fun onReceive(context: Context, intent: Intent) {
        startLinkedActivity(context, intent)
        markNotificationRead(intent)
    }

    private fun startLinkedActivity(context: Context, intent: Intent) {
        intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                ?.apply {
                    // A receiver's context is not an activity, so starting an activity from it
                    // needs a new task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(this)
                }
    }

    private fun markNotificationRead(intent: Intent) {
        intent.getStringExtra(EXTRA_DATA_FCM_ID)
                ?.toLong()?.also {
                    GlobalScope.launch {
                        val beforeRead = store.getLatest(it)
                        // With no stored entry there is no creation time to pass, so nothing is
                        // marked read.
                        if (beforeRead == null) return@launch

                        store.updateRead(
                                id = it,
                                createdAt = beforeRead.createdAt
                        )
                    }
                }
    }

    companion object {
        const val ACTION_NOTIFICATION_CENTER = "com.kakao.t.NOTIFICATION_CENTER"
        const val EXTRA_DATA_FCM_ID = "extraDataFcmId"
    }
}
