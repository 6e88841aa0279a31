/*
 * Opens a URL from the call-fail activity. URLs its deep link handler cannot handle go to a VIEW
 * intent with NEW_TASK added. URLs it can handle become an intent list, which is started from the
 * application context.
 */
package com.kakao.taxi.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.kakao.taxi.TaxiPlugin
import app.resources8.StringIds as StringResources
import app.ui.util.startActivitiesCompat
import app.ui.util.toast
import timber.log.Timber

/**
 * 처리할 수 없는 URL은 VIEW 인텐트로 열고, 처리 가능한 URL은 딥링크 인텐트들로 화면을 띄움
 */
internal class OpenDeepLinkCoroutine(private val activity: CallFailActivity, private val url: String) {

    suspend fun openDeepLink() {
        // The handler check and the intent lookup both use the plugin's application context, not
        // the activity.
        if (!activity.deepLinkHandler.canHandleUrl(TaxiPlugin.applicationContext, url)) {
            val uri = Uri.parse(url)
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    uri
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } else {
            // Only this branch catches ActivityNotFoundException: it logs the error and shows a
            // warning toast instead of throwing.
            try {
                TaxiPlugin.applicationContext.startActivitiesCompat(
                    activity.deepLinkHandler.getIntents(
                        TaxiPlugin.applicationContext,
                        url
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
                activity.toast(
                    StringResources.home_not_handled_deeplink_warning
                )
            }
        }
    }
}
