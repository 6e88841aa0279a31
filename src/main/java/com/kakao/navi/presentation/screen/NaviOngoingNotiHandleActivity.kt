/*
 * Pass-through activity that receives a wrapped intent and decides where to go. If essential
 * permissions are granted and the SDK is initialized, it starts the original intent; otherwise it
 * starts the navigation launcher. It then finishes itself either way.
 */
package com.kakao.navi.presentation.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.kakao.navi.NaviPlugin

class NaviOngoingNotiHandleActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_ORIGIN_INTENT = "origin_intent"

        fun getIntent(context: Context, originIntent: Intent): Intent =
            Intent(context, NaviOngoingNotiHandleActivity::class.java).apply {
                putExtra(EXTRA_ORIGIN_INTENT, originIntent)
                // Assigning flags replaces any flags set earlier. NEW_TASK lets a non-activity
                // context start this activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hasEssentialPermission = NaviPlugin.pluginContext.permissionApi.hasEssentialPermission()
        if (hasEssentialPermission && NaviPlugin.sdkInitialized) {
            startActivity(intent.getParcelableExtra<Intent>(EXTRA_ORIGIN_INTENT))
        } else {
            startActivity(NaviPlugin.navigationApi.launcherIntent)
        }
        // Finishing at once keeps this activity from showing a screen or staying in the back
        // stack.
        finish()
    }
}
