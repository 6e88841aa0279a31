package app.datasource.di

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

/**
 * Plugin 相关 Koin 注册。
 */
fun pluginModule(pluginContext: ApiProvider): Module = module {
    single { pluginContext.applicationContext }
    // The cast runs on first resolution, not when the module is built; a context that is not an
    // AppApiProvider throws ClassCastException then.
    single<AppApiProvider> { pluginContext as AppApiProvider }
    single<DebtCollector> { pluginContext.userApi }
    single<LocationPicker> { pluginContext.locationApi }
    single<AppNavigator> { pluginContext.navigationApi }
    single<ListLoader> { pluginContext.activeCallApi }
    single<NotificationPresenter> { pluginContext.notificationApi }
    single<PointRefundService> { pluginContext.pointApi }
    single<VerticalPopupNavigator> { pluginContext.categoryApi }

    // Resolved through the AppApiProvider binding, so it fails whenever that cast fails.
    single<Retrofit> { get<AppApiProvider>().gatewayRetrofit }
}
