/*
 * Launches a given URL string through the deep-link handler from a suspend call.
 */
package app.home.notification

import android.content.Context
import deeplink2.DeepLinkHandler
import fragment.navigation.launchDynamicLink
import java.util.concurrent.CancellationException
import timber.log.Timber

public class OpenDynamicLinkUrlCoroutine(
  private val deepLinkHandler: DeepLinkHandler,
  private val context: Context,
  private val url: String,
) {
  // Failures other than cancellation are only logged.
  suspend operator fun invoke() {
    try {
      deepLinkHandler.launchDynamicLink(context, url)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Timber.w(e)
    }
  }
}
