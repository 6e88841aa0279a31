/*
 * Forwards the removal of the app's task from recents to the NaviPlugin singleton, and refuses
 * binding.
 */
package com.kakao.navi.presentation.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.kakao.navi.NaviPlugin

/**
 * 태스크 종료 처리용 서비스
 */
class TaskRemoveNotifyService : Service() {

    /**
     * Returning null means no client can bind, so onTaskRemoved is reached only while the service
     * is started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onTaskRemoved(rootIntent: Intent?) {
        // The plugin is told first, before the superclass handles the removal.
        NaviPlugin.instance.onTaskRemoved()
        super.onTaskRemoved(rootIntent)
    }
}
