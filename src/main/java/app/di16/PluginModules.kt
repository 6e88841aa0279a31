/*
 * Builds a Koin module that exposes the APIs of one ApiProvider as singletons, each read from the
 * provider on first resolution. The Retrofit binding goes through the AppApiProvider binding and
 * so depends on its cast.
 */
package app.di16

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
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

fun pluginModule(pluginContext: ApiProvider): Module = module {
    single<Context> { pluginContext.applicationContext }
    // Throws ClassCastException on first resolution if the provider is not an
    // AppApiProvider.
    single<AppApiProvider> { pluginContext as AppApiProvider }
    // Each API property is read once and then reused for every later lookup of its type.
    single<DebtCollector> { pluginContext.userApi }
    single<LocationPicker> { pluginContext.locationApi }
    single<AppNavigator> { pluginContext.navigationApi }
    single<ListLoader> { pluginContext.activeCallApi }
    single<NotificationPresenter> { pluginContext.notificationApi }
    single<PointRefundService> { pluginContext.pointApi }
    single<VerticalPopupNavigator> { pluginContext.categoryApi }
    single<Retrofit> {
        // Resolving the AppApiProvider singleton here means a provider of another type fails with
        // the cast error noted above.
        val resolvedContext = get<AppApiProvider>()
        resolvedContext.gatewayRetrofit
    }
}
