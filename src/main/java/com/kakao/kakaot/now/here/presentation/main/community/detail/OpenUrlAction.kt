/*
 * Opens a tapped link in an external browser after forcing its scheme to https. Host, path and
 * query are kept as given. Any exception from building or starting the intent is logged as a
 * warning and dropped.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import android.net.Uri
import app.navigation.Navigation
import timber.log.Timber

internal class OpenUrlAction(private val activity: NowHereCommunityDetailActivity) : (String) -> Unit {

    override fun invoke(urlString: String) {
        try {
            val https = Uri.parse(urlString).buildUpon().scheme("https").build().toString()
            activity.startActivity(Navigation.openExternalBrowser(https))
        } catch (e: Exception) {
            Timber.w(e)
        }
    }
}
