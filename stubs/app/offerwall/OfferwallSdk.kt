/*
 * Stand-in for the offerwall SDK's entry points (app.offerwall: OfferwallSdk, its settings
 * OfferwallSettings and its drawable ids), outside code that no registry serves; the SDK's sources
 * in the tree are incomplete (app/offerwall/OfferwallSdk.kt, OfferwallSdk2.kt and the screens
 * they open name some 40 classes that stand nowhere), so they stay out of the build.
 * Only the members the app calls. It keeps what the app sets (context, app key, module config,
 * settings, server, tester flag, user id, listener) and opens the SDK's screens as the SDK does,
 * with an empty ad inventory: the list screen opens without ads, and an ad asked for by id is
 * not found, so the SDK's "cannot take part" message shows (in the list, or alone when the list
 * is not kept as parent). The listener the app sets is kept for the SDK's screens, which ask
 * it to log the user in when a user with no id takes part in an ad.
 */
package app.offerwall

import android.content.Context
import android.content.Intent
import app.offerwall.config.OfferwallConfig as PubAppModule
import co.vellezo.offerwall.ui.activity.VellezoDialogActivity

object OfferwallSdk {
    /** The SDK's list screen (its source in the tree is not built). */
    const val LIST_ACTIVITY = "co.vellezo.offerwall.ui.activity.OfwListActivity"
    private const val AD_NOT_FOUND = "참여할 수 없는 광고입니다."

    private var context: Context? = null
    var appId: String? = null
        private set
    var pubAppModule: PubAppModule? = null
        private set
    var config: OfferwallSettings = OfferwallSettings()
        private set
    var debugEnabled = false
        private set
    var server: ServerEnvironment = ServerEnvironment.Production
        private set
    var tester = false
        private set
    var uid: String? = null
        private set
    var offerwallListener: OfferwallCallback? = null
        private set

    @JvmStatic
    @Synchronized
    fun initialize(context: Context?, appId: String?) {
        if (context == null) return
        this.context = context.applicationContext
        this.appId = appId
    }

    @JvmStatic
    fun setPubAppModule(module: PubAppModule) {
        if (context != null) pubAppModule = module
    }

    @JvmStatic
    fun setConfig(config: OfferwallSettings) {
        this.config = config
    }

    @JvmStatic
    fun setDebugEnable(enable: Boolean) {
        debugEnabled = enable
    }

    @JvmStatic
    fun setServer(server: ServerEnvironment) {
        this.server = server
    }

    @JvmStatic
    fun setIsTester(enable: Boolean) {
        if (context != null) tester = enable
    }

    @JvmStatic
    fun setUid(uid: String?) {
        if (context != null) this.uid = uid
    }

    @JvmStatic
    fun setOfferwallListener(offerwallListener: OfferwallCallback) {
        if (context != null) this.offerwallListener = offerwallListener
    }

    @JvmStatic
    fun showOfferwall() {
        showOfferwall(null, true)
    }

    @JvmStatic
    fun showOfferwall(adId: Int?, keepParent: Boolean) {
        val context = context ?: return
        val list = Intent().setClassName(context, LIST_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // No ad stands in the inventory, so an ad asked for by id is never found.
        val intent = when {
            adId == null -> list
            keepParent -> list.putExtra("ERROR_MESSAGE", AD_NOT_FOUND)
            else -> VellezoDialogActivity.getIntent(context, AD_NOT_FOUND)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        context.startActivity(intent)
    }
}

/** The SDK's settings; only the prepare view's switch is set by the app. */
open class OfferwallSettings {
    var isPrepareViewHidden: Boolean = false
}

/** The SDK's drawable ids: the network error view's refresh image is the platform's sync icon. */
object DrawableIds {
    val img_offerwall_refresh = android.R.drawable.ic_popup_sync
}
