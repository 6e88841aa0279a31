package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.ServerUrls
import app.identity.IntentFactory

/**
 * Intents into other apps that the older payment screens open: the messenger app (where a
 * disconnected pay account is linked again) and the customer center.
 */
object ExternalIntents {
    fun kakaoApp(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("kakaotalk://main")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    fun customerCenter(): Intent = IntentFactory.customerCenter()

    /** The T point account link tab; [serverUrls] tells whether the production app is looked for. */
    fun tPointAccountConnect(context: Context, isSdk: Boolean, serverUrls: ServerUrls): Intent =
        IntentFactory.tPointAccountConnect(context, isSdk, serverUrls.target == ServerUrls.Environment2.PRODUCTION)

    /** The T point account unlink tab, opened the same way as [tPointAccountConnect]. */
    fun tPointAccountDisconnect(context: Context, isSdk: Boolean, serverUrls: ServerUrls): Intent =
        IntentFactory.tPointAccountDisconnect(context, isSdk, serverUrls.target == ServerUrls.Environment2.PRODUCTION)

    /** The carrier's phone-payment register page, starting at [startUri]. */
    fun phoneRegister(context: Context, startUri: String): Intent = IntentFactory.phoneRegister(context, startUri)
}
