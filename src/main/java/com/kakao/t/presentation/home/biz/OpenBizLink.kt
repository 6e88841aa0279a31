/*
 * Routes a URL by link type. A null type shows a common error toast. KAKAOT asks the fragment's
 * environment for in-app intents and falls back to a user-aware web view with a close button when
 * none resolve. WEBBROWSER opens the URL in an external browser.
 */
package com.kakao.t.presentation.home.biz

import app.identity.DismissAction
import app.identity.IntentFactory
import java.util.concurrent.CancellationException
import timber.log.Timber
import app.navigation.Navigation
import app.home.promotion.LinkUrlType2
import app.resources8.StringIds
import app.ui.util.startActivitiesCompat
import app.ui.util.toast

/**
 * Opens [url] inside the app or in the external browser, depending on [linkType].
 */
private suspend fun openBizLink(
  linkType: LinkUrlType2?,
  fragment: BizHomeFragment,
  url: String,
  logTree: Timber.Tree
) {
  // Failures such as a detached fragment in requireContext or requireActivity, or no activity to
  // handle an intent, are logged as warnings instead of crashing.
  try {
    when {
      linkType == null -> {
        fragment.requireContext().toast(StringIds.base_error_common)
      }

      linkType == LinkUrlType2.KAKAOT -> {
        fragment.environment.getIntents(fragment.requireActivity(), url, false).let { intents ->
          if (intents.isEmpty()) {
            // No in-app destination resolved, so fall back to the web view
            fragment.startActivity(
                IntentFactory.userawareWebview(
                    fragment.requireActivity(),
                    toolbarStatus = DismissAction.CLOSE_BUTTON,
                    url = url
                )
            )
          } else {
            fragment.requireActivity().startActivitiesCompat(intents)
          }
        }
      }

      linkType == LinkUrlType2.WEBBROWSER -> {
        fragment.startActivity(Navigation.openExternalBrowser(url))
      }
    }
  } catch(e: CancellationException) {
    // Cancellation is rethrown before the Throwable handler so that coroutine cancellation still
    // propagates and is not logged as a failure.
    throw e
  } catch (e: Throwable) {
    logTree.w(e)
  }
}
