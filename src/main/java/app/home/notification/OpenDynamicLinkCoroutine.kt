/*
 * Opens a suggestion's landing URL through the deep-link handler from a suspend call.
 */
package app.home.notification

import android.content.Context
import deeplink2.DeepLinkHandler
import fragment.navigation.launchDynamicLink
import java.util.concurrent.CancellationException
import recommend.Recommendation.Suggestion
import timber.log.Timber

public class OpenDynamicLinkCoroutine(
  private val deepLinkHandler: DeepLinkHandler,
  private val context: Context,
  private val suggestion: Suggestion,
) {
  // Failures other than cancellation are only logged.
  suspend operator fun invoke() {
    try {
      deepLinkHandler.launchDynamicLink(context, suggestion.landingUrl)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Timber.w(e)
    }
  }
}
