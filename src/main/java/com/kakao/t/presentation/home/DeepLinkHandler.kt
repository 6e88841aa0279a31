/*
 * Resolves the held URI into launch intents through the activity's link launcher, then consumes
 * the activity's deep-link queue. It starts the intents, or shows a warning toast when there are
 * none. If getIntents throws, the queue is not consumed.
 */
package com.kakao.t.presentation.home

import android.net.Uri
import app.resources8.StringIds
import app.ui.util.startActivitiesCompat
import app.ui.util.toast
import java.util.concurrent.CancellationException
import timber.log.Timber

class DeepLinkHandler(private val activity: HomeActivity, private val uri: Uri, private val logTree: Timber.Forest){
    suspend operator fun invoke() {
      try {
        val intents = activity.linkLauncher.getIntents(activity, uri.toString())
        activity.deepLinkQueue.consume()
        if (intents.isNotEmpty()) {
          activity.startActivitiesCompat(intents)
        }else {
          activity.toast(StringIds.home_not_handled_deeplink_warning)
        }
      } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not swallowed by the Throwable catch below.
        throw e
      } catch (e: Throwable) {
        logTree.e(e)
      }
    }
}
