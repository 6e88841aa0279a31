package app.di26

import android.content.Context
import app.api5.ApiProvider
import app.api7.AppApiProvider
import jalveza.MessageChannel
import org.koin.core.module.Module
import org.koin.dsl.module
import app.api6.AppNavigator
import app.api6.DebtCollector
import app.api6.ListLoader
import app.api6.LocationPicker
import app.api6.NotificationPresenter

/**
 * Koin module exposing the plugin context, its application context and the
 * APIs it provides as singletons.
 */
fun pluginModule(pluginContext: ApiProvider): Module = module {
    single<Context> {
        pluginContext.applicationContext
    }
    single<AppApiProvider> {
        // The cast runs on first resolution, so a provider that is not an AppApiProvider
        // throws ClassCastException then, not when the module is built.
        pluginContext as AppApiProvider
    }
    single<DebtCollector> {
        pluginContext.userApi
    }
    single<LocationPicker> {
        pluginContext.locationApi
    }
    single<AppNavigator> {
        pluginContext.navigationApi
    }
    single<ListLoader> {
        pluginContext.activeCallApi
    }
    single<NotificationPresenter> {
        pluginContext.notificationApi
    }
    // Resolved through the AppApiProvider binding above.
    single<MessageChannel> {
        // Fails with the same cast whenever the provider is not an AppApiProvider.
        get<AppApiProvider>().connectionApi
    }
}
