/*
 * Builds a Koin module that exposes the Android Context and each API object of the given
 * ApiProvider as a singleton, so consumers can inject these interfaces directly instead of going
 * through the provider.
 */
package app.datasource2

import android.content.Context
import app.api6.AppNavigator
import app.api6.DebtCollector
import app.api6.ListLoader
import app.api6.LocationPicker
import app.api6.NotificationPresenter
import app.api6.PointRefundService
import app.api6.VerticalPopupNavigator
import app.api7.AppApiProvider
import org.koin.dsl.module
import app.api5.ApiProvider
import retrofit2.Retrofit

fun pluginModule(pluginContext: ApiProvider) = module {
    /** The android [Context] as a single */
    single<Context> { pluginContext.applicationContext }

    /** The plugin AppApiProvider as a single */
    single<AppApiProvider> { pluginContext as AppApiProvider }
    // Koin keeps the first value read from the provider property, so every later injection of this
    // type shares that same object.
    single<DebtCollector> { pluginContext.userApi }
    single<LocationPicker> { pluginContext.locationApi }
    single<AppNavigator> { pluginContext.navigationApi }
    single<ListLoader> { pluginContext.activeCallApi }
    single<NotificationPresenter> { pluginContext.notificationApi }
    single<PointRefundService> { pluginContext.pointApi }
    single<VerticalPopupNavigator> { pluginContext.categoryApi }
    single<Retrofit> {
        // Resolving through the AppApiProvider single reuses its cast, so if the provider is not
        // an AppApiProvider this lookup throws ClassCastException.
        val apiProvider: AppApiProvider = get()
        return@single apiProvider.gatewayRetrofit
    }
}
