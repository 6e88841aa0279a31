/*
 * Declares navigation entry points that either start a screen directly or return its Intent for
 * the caller to start, with the deprecated calls mapped onto home variants.
 */
package app.api6

import android.content.Intent
import android.net.Uri

/**
 * Opens app-level screens (home, launcher, history, web terms) and builds their intents.
 */
interface AppNavigator {
    val launcherIntent: Intent

    fun home(showCalls: Boolean = false)

    @Deprecated("Use home() instead", ReplaceWith("home(true)"))
    fun activeCalls()

    fun bizHome()

    fun callRequest(productCode: String, extras: Map<String, Any?> = emptyMap())

    fun useHistory(productCode: String? = null)

    fun launcher(data: Uri? = null)

    @Deprecated("Use home() instead", ReplaceWith("home()"))
    fun splash(productCode: String? = null)

    fun serviceInquiry()

    fun termsForCollectingPhone()

    fun networkNotConnected()

    val networkNotConnectedIntent: Intent
    val playStoreIntent: Intent
    /**
     * Returns the same intent that home(showCalls) starts, so the caller can add flags such as
     * clear-top before starting it.
     */
    fun getHomeIntentForClearTop(showCalls: Boolean = false): Intent
}
