/*
 * Checks a URI synchronously, then builds and starts its intents in a coroutine tied to the
 * activity's lifecycle.
 */
package deeplink2

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.util.startActivitiesCompat
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

fun DeepLinkHandler.launchDeepLink(activity: FragmentActivity, uri: Uri): Boolean {
    val url = uri.toString()
    if (!canHandleUrl(activity, url)) {
        return false
    }
    // True is returned once this launch is scheduled, before any intent is built, so later
    // failures are only logged.
    activity.lifecycleScope.launch {
        try {
            val intents = getIntents(activity, uri.toString(), false)
            if (intents.isNotEmpty()) {
                activity.startActivitiesCompat(intents)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
    return true
}
