/*
 * Opens a tapped link in the external browser.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import android.net.Uri
import app.navigation.Navigation
import timber.log.Timber

class OpenLinkHandler(
    private val activity: NowHereCommunityReplyActivity
) : (String) -> Unit {

    override fun invoke(text: String) {
        try {
            // Links are always opened over https in the external browser
            val url = Uri.parse(text).buildUpon().scheme("https").build().toString()
            activity.startActivity(Navigation.openExternalBrowser(url))
        } catch (e: Exception) {
            Timber.w(e)
        }
    }
}
