/*
 * Builds a Koin module that exposes the given ApiProvider's context and sub-APIs as singletons
 * keyed by interface type, each read from the provider on first resolution and then reused.
 */
package app.di11

import org.koin.core.module.Module

import org.koin.dsl.module
import android.content.Context
import app.api5.ApiProvider
import app.api6.AppNavigator
import app.api6.DebtCollector
import app.api6.ListLoader
import app.api6.LocationPicker
import app.api6.NotificationPresenter
import app.api6.PointRefundService
import app.api6.VerticalPopupNavigator
import app.api7.AppApiProvider
import retrofit2.Retrofit

fun pluginModule(pluginContext: ApiProvider): Module =
    module {
        single<Context> { pluginContext.applicationContext }
        // Resolving this throws ClassCastException when the provider passed in does not implement
        // AppApiProvider.
        single<AppApiProvider> { pluginContext as AppApiProvider }
        single<DebtCollector> { pluginContext.userApi }
        single<LocationPicker> { pluginContext.locationApi }
        single<AppNavigator> { pluginContext.navigationApi }
        single<ListLoader> { pluginContext.activeCallApi }
        single<NotificationPresenter> { pluginContext.notificationApi }
        single<PointRefundService> { pluginContext.pointApi }
        single<VerticalPopupNavigator> { pluginContext.categoryApi }
        // Goes through the AppApiProvider binding above, so it fails whenever that cast fails.
        single<Retrofit> {
            get<AppApiProvider>().gatewayRetrofit
        }
    }
