/*
 * Implements the navigator by building intents and starting them on the held Context, taken from
 * Navigation helpers, IntentFactory or a plugin. One shared factory builds every home intent, so
 * home, activeCalls, splash and getHomeIntentForClearTop stay consistent. Call requests look up a
 * VerticalPlugin by product code in a table from the home Koin container.
 */
package app.api6

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.endpoint.UrlConfig
import app.endpoint.PluginRegistry.pluginTable
import app.identity.IntentFactory
import app.koin4.HomeKoin
import app.navigation.Navigation
import base.ui.WebViewActivity
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.t.presentation.launcher.LauncherActivity
import com.kakao.t.presentation.network.NetworkErrorActivity
import java.io.Serializable
import java.util.HashMap

class AppNavigatorImpl(private val context: Context) : AppNavigator {
    /**
     * Lazy injection defers resolving UrlConfig until config is first read, which here happens
     * only when the phone-collection terms are opened.
     */
    private val configLazy = HomeKoin.homeKoinInstance.koin.inject<UrlConfig>()
    private val config get() = configLazy.value

    /**
     * takeIf yields Order2 when showCalls is true and null otherwise, so home(false) passes no
     * tab.
     */
    private val homeIntentFactory = { showCalls: Boolean ->
        Navigation.home(context, Navigation.HomeTab.Order2.takeIf { showCalls })
    }

    override val launcherIntent: Intent
        get() = Intent(context, LauncherActivity::class.java)

    override fun activeCalls() = home(showCalls = true)

    override fun home(showCalls: Boolean) {
        context.startActivity(homeIntentFactory(showCalls))
    }

    override fun getHomeIntentForClearTop(showCalls: Boolean): Intent {
        return homeIntentFactory(showCalls)
    }

    override fun bizHome() {
        context.startActivity(Navigation.home(context, Navigation.HomeTab.BizHome))
    }

    override fun callRequest(productCode: String, extras: Map<String, Any?>) {
        // Throws IllegalArgumentException if any value is neither null nor Serializable, because
        // the map is attached to the intent as a Serializable extra.
        require(extras.values.all { it == null || it is Serializable }) { "'extras' values must be Serializable" }
        // An unknown product code, or a plugin that returns no intent, starts nothing and reports
        // no error.
        val vp = HomeKoin.homeKoinInstance.koin.get<Map<String, VerticalPlugin>>(pluginTable)[productCode]

        vp?.getCreateCallActivityIntent()?.let {
            // The map is copied into a HashMap so that it can be passed to putExtra as a
            // Serializable.
            context.startActivity(it.putExtra("extras", HashMap(extras)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun useHistory(productCode: String?) {
        context.startActivity(Navigation.history(context, productCode))
    }

    override fun launcher(data: Uri?) {
        val isApplication = context is Application
        context.startActivity(
            Intent(context, LauncherActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .apply { data?.let { this.data = it } }
        )
    }

    /**
     * productCode is ignored, so this always opens home with no tab chosen.
     */
    override fun splash(productCode: String?) = home()

    override fun serviceInquiry() {
        context.startActivity(IntentFactory.customerCenter())
    }

    override fun termsForCollectingPhone() {
        context.startActivity(
            Intent(context, WebViewActivity::class.java)
                .setData(Uri.parse(config.collectPhoneTerm))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun networkNotConnected() {
        context.startActivity(networkNotConnectedIntent)
    }

    override val networkNotConnectedIntent: Intent
        get() = NetworkErrorActivity.newIntent(context)

    override val playStoreIntent: Intent
        get() = IntentFactory.playStore(context, "com.kakao.taxi")
}
