package navigation

import android.content.Intent
import android.net.Uri
import app.identity.IntentFactory

/**
 * Intents into other apps that the older payment screens open: the messenger app (where a
 * disconnected pay account is linked again) and the customer center.
 */
object ExternalIntents {
    fun kakaoApp(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("kakaotalk://main")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    fun customerCenter(): Intent = IntentFactory.customerCenter()
}
