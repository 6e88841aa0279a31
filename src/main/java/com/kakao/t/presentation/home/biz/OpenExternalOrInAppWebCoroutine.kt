/*
 * Opens a URL either in an external browser or in-app, starting the resulting intents from the
 * fragment's activity. When the in-app path yields no intents, it falls back to a user-aware
 * webview.
 */
package com.kakao.t.presentation.home.biz

import android.content.Intent
import app.identity.DismissAction as WebviewBackType
import app.identity.IntentFactory as ExternalIntents
import app.navigation.Navigation
import app.ui.util.startActivitiesCompat
import timber.log.Timber

/**
 * 외부 url 또는 인앱웹 열기
 *
 * @param fragment 프레그먼트
 * @param url openURL
 * @param openInExternalBrowser 외부브라우저 오픈 여부
 */
internal suspend fun openExternalOrInAppWebCoroutine(
    fragment: BizHomeMainFragment,
    url: String,
    openInExternalBrowser: Boolean
) {
    // Any exception, such as requireContext or requireActivity throwing while the fragment is
    // detached, is caught and only logged.
    try {
        // The external path always yields exactly one intent, while the in-app path asks
        // fragment.logger for intents without a parent.
        val intents: Array<Intent> = if (openInExternalBrowser) {
            arrayOf(Navigation.openExternalBrowser(url))
        } else {
            fragment.logger.getIntents(
                context = fragment.requireContext(),
                url = url,
                withParent = false
            )
        }

        // An empty array falls back to a webview with its toolbar set to GONE.
        if (intents.isNotEmpty()) {
            fragment.requireActivity().startActivitiesCompat(intents)
        } else {
            fragment.startActivity(
                ExternalIntents.userawareWebview(
                    context = fragment.requireContext(),
                    toolbarStatus = WebviewBackType.GONE,
                    url = url
                )
            )
        }
    } catch (e: Exception) {
        Timber.w(e)
    }
}
