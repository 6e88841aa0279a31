package com.kakao.t.core.ui.navigation

import android.app.Activity
import android.content.Intent
import app.identity.IntentFactory
import app.navigation.Navigation
import com.kakao.t.presentation.launcher.LauncherActivity
import com.kakao.t.core.ui.navigation.destination.AgreementsNavigation
import com.kakao.t.presentation.sign.SignUpVerificationActivity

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

    /**
     * After the sign-up agreements, sign-up goes on with the phone verification step.
     */
    fun navigateTo(destination: AgreementsNavigation) {
        activity.startActivity(Intent(activity, SignUpVerificationActivity::class.java))
    }

    /**
     * Leaves the flow: every screen of this task beneath [activity] is closed with it.
     */
    fun exit() {
        activity.finishAffinity()
    }

    /**
     * Closes [activity] only.
     */
    fun close() {
        activity.finish()
    }
}
