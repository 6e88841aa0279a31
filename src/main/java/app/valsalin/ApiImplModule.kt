/*
 * Registers Koin bindings for navigation, notifications, PIN lookup, challenges and screen
 * navigation, and exposes them as a module with a list of export types. Each single creates one
 * shared instance. Each factory builds a fresh object on every lookup and takes a plugin or an
 * Activity that the caller must pass as a parameter.
 */
package app.valsalin

import org.koin.dsl.module
import android.app.Activity
import app.activecall.impl.ProductPinSource
import app.api6.AppNavigator
import app.api6.AppNavigatorImpl
import app.api6.NotificationPlatform
import app.api6.NotificationPresenter
import app.api6.PinProvider
import app.di3.ExportProvider
import app.di3.ExportType
import app.endpoint.PluginRegistry
import app.payment.nav.KakaoPayNavigator
import app.screen.ScreenNavigator
import jalveza.ActivityChallengeProvider
import jalveza.ChallengeProvider
import com.kakao.t.plugin.VerticalPlugin
import org.koin.android.ext.koin.androidContext

val apiImplModuleProvider: ExportProvider = object : ExportProvider {
    override val module = module ruleModule@{
        single<AppNavigator> { AppNavigatorImpl(androidContext()) }

        // The caller passes the plugin. The index is recomputed on every lookup and is -1 when the
        // plugin is not in the registered set.
        factory<NotificationPresenter> { (plugin: VerticalPlugin) ->
            NotificationPlatform(
                plugin = plugin,
                context = androidContext(),
                cache = get(),
                // Position of this plugin among all registered plugins, ordered by id
                pluginIndex = get<Set<VerticalPlugin>>(PluginRegistry.plugins).sortedBy { it.id }.indexOf(plugin),
                buildInfo = get(),
            )
        }

        // The plugin id is used as the product code, so plugins with different ids get different
        // product codes.
        factory<PinProvider> { (plugin: VerticalPlugin) ->
            ProductPinSource(
                productCode = plugin.id,
                localCache = get(),
            )
        }

        single<ChallengeProvider> {
            ActivityChallengeProvider(
                context = androidContext(),
            )
        }

        factory<ScreenNavigator> { (activity: Activity) ->
            KakaoPayNavigator(
                activity = activity,
                payIntentGenerator = get(),
                stage = get(),
            )
        }
    }

    override val exportTypes: List<ExportType> = listOf(
        typed(ScreenNavigator::class),
        typed(AppNavigator::class),
    )
}
