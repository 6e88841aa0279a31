package app.di12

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
    // Koin singles are built lazily, so this cast throws ClassCastException on first lookup, not
    // at startup, if the provider is not an AppApiProvider.
    single<AppApiProvider> { pluginContext as AppApiProvider }
    single<DebtCollector> { pluginContext.userApi }
    single<LocationPicker> { pluginContext.locationApi }
    single<AppNavigator> { pluginContext.navigationApi }
    single<ListLoader> { pluginContext.activeCallApi }
    single<NotificationPresenter> { pluginContext.notificationApi }
    single<PointRefundService> { pluginContext.pointApi }
    single<VerticalPopupNavigator> { pluginContext.categoryApi }
    // Resolved through the cast binding above, so it fails the same way.
    single<Retrofit> { get<AppApiProvider>().gatewayRetrofit }
}
