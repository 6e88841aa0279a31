/*
 * Builds a Koin module that exposes one plugin provider's context and API objects as singletons.
 * Each binding reads its provider property only when its type is first requested. The Retrofit
 * binding resolves through the AppApiProvider binding, so it fails at that point if the cast there
 * fails.
 */
package app.di19

import android.content.Context
import app.api5.ApiProvider
import app.api7.AppApiProvider
import org.koin.dsl.module
import retrofit2.Retrofit
import app.api6.AppNavigator
import app.api6.DebtCollector
import app.api6.ListLoader
import app.api6.LocationPicker
import app.api6.NotificationPresenter
import app.api6.PointRefundService
import app.api6.VerticalPopupNavigator

fun pluginModule(pluginContext: ApiProvider) = module {
    single<Context> { pluginContext.applicationContext }
    // The plugin context is expected to also be the internal provider.
    single<AppApiProvider> { pluginContext as AppApiProvider }
    
    // Each API type maps to one property of the same provider and is cached after the first read.
    single<DebtCollector> { pluginContext.userApi }
    single<LocationPicker> { pluginContext.locationApi }
    single<AppNavigator> { pluginContext.navigationApi }
    single<ListLoader> { pluginContext.activeCallApi }
    single<NotificationPresenter> { pluginContext.notificationApi }
    single<PointRefundService> { pluginContext.pointApi }
    single<VerticalPopupNavigator> { pluginContext.categoryApi }
    
    single<Retrofit> { 
        val provider = get<AppApiProvider>()
        provider.gatewayRetrofit
    }
}
