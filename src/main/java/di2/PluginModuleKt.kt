/*
 * Builds a Koin module that exposes each API held by the given provider as a singleton, keyed by
 * its interface type.
 */
package di2

import app.api5.ApiProvider
import app.api6.AppNavigator
import app.api6.DebtCollector
import app.api6.ListLoader
import app.api6.LocationPicker
import app.api6.NotificationPresenter
import app.api6.PointRefundService
import app.api6.VerticalPopupNavigator
import app.api7.AppApiProvider
import org.koin.dsl.module
import retrofit2.Retrofit

fun pluginModule(pluginContext: ApiProvider) = module {
    single { pluginContext.applicationContext }
    // The cast fails on first resolution if the provider does not also implement AppApiProvider.
    single<AppApiProvider> { pluginContext as AppApiProvider }
    single<DebtCollector> { pluginContext.userApi }
    single<LocationPicker> { pluginContext.locationApi }
    single<AppNavigator> { pluginContext.navigationApi }
    single<ListLoader> { pluginContext.activeCallApi }
    single<NotificationPresenter> { pluginContext.notificationApi }
    single<PointRefundService> { pluginContext.pointApi }
    single<VerticalPopupNavigator> { pluginContext.categoryApi }
    // Obtained through the AppApiProvider singleton above rather than from the provider directly.
    single<Retrofit> { get<AppApiProvider>().gatewayRetrofit }
}
