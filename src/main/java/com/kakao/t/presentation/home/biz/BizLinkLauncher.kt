/*
 * Opens a link from the business home screen by turning the URL into intents and starting them
 * from the fragment's activity. Cases are checked in order: an external browser when
 * openExternally is set, a fixed screen when the fragment reports a B2B profile page, otherwise
 * whatever the fragment's environment resolves.
 */
package com.kakao.t.presentation.home.biz

import app.navigation.Navigation
import app.ui.util.startActivitiesCompat
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class BizLinkLauncher(
    private val openExternally: Boolean,
    private val url: String,
    private val fragment: BizHomeFragment,
    private val logTree: Timber.Forest
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val intents = when {
                openExternally -> arrayOf(
                    Navigation.openExternalBrowser(
                        url
                    )
                )
                fragment.isB2bProfilePage(url) -> arrayOf(Navigation.zenriRa(fragment.requireContext()))
                else -> fragment.environment.getIntents(fragment.requireContext(), url, false)
            }

            if (intents.isNotEmpty()) {
                fragment.requireActivity().startActivitiesCompat(intents)
            } else {
                // With no resolved intents the URL goes to the fragment's openWebUrl.
                fragment.openWebUrl(url)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; other failures are only
            // logged.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
