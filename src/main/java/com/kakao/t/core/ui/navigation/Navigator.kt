package com.kakao.t.core.ui.navigation

import android.app.Activity
import android.content.Intent
import app.identity.IntentFactory
import app.navigation.Navigation
import com.kakao.t.presentation.launcher.LauncherActivity

/**
 * Opens the screens of [NavigationEvent] from [activity], which stays open beneath them.
 */
class Navigator(private val activity: Activity) {

    fun navigateTo(event: NavigationEvent) {
        val intent = when (event) {
            is NavigationEvent.CustomerCenterScreen -> IntentFactory.customerCenter()
            is NavigationEvent.OpenApp -> IntentFactory.playStore(activity, event.packageName)
            is NavigationEvent.PermissionGrantedDestination ->
                Intent(activity, LauncherActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            is NavigationEvent.AppSettings -> Navigation.systemAppPermission(activity)
        }
        activity.startActivity(intent)
    }
}
