/*
 * Starts screens from whatever Context it is given, adding FLAG_ACTIVITY_NEW_TASK to every launch.
 * navigateCustomerService tries a chat deep link first and falls back to the customer center
 * intent if starting the link throws.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.identity.IntentFactory
import app.navigation.Navigation

class Navigator(private val context: Context) {

    companion object {
        const val CUSTOMER_SERVICE_URL_SCHEME = "kakaoplus://plusfriend/talk/chat/CHANNEL_ID"
    }

    /**
     * Only builds the home intent; unlike navigateHome it does not start it.
     */
    fun home(): Intent = Navigation.home(context)

    fun navigateHome(tab: Navigation.HomeTab? = null) = launch(Navigation.home(context, tab))

    fun navigateCustomerService() {
        try {
            launch(Intent(Intent.ACTION_VIEW, Uri.parse(CUSTOMER_SERVICE_URL_SCHEME)))
        } catch (e: Exception) {
            launch(IntentFactory.customerCenter())
        }
    }

    private fun launch(intent: Intent) = context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
