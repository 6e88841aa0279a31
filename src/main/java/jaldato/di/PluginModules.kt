/*
 * Builds a Koin module that binds the given ApiProvider's application context and sub-APIs as
 * singletons, so consumers resolve each API by its interface type. Retrofit comes from the
 * AppApiProvider binding, so both must be loaded into the same Koin.
 */
package jaldato.di

import android.content.Context
import app.api6.AppNavigator
import app.api6.DebtCollector
import app.api6.ListLoader
import app.api6.LocationPicker
import app.api6.NotificationPresenter
import app.api6.PointRefundService
import app.api6.VerticalPopupNavigator
import org.koin.dsl.module
import app.api7.AppApiProvider
import org.koin.core.module.Module
import app.api5.ApiProvider
import retrofit2.Retrofit

fun pluginModule(pluginContext: ApiProvider) : Module {

    return module {
        // Each single lambda runs on first resolution, so provider properties are read then, not
        // when the module is built.
        single<Context> {
            pluginContext.applicationContext
        }
        single<AppApiProvider> {
            // Resolving AppApiProvider fails when the provider does not implement that interface.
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
        single<PointRefundService> {
            pluginContext.pointApi
        }
        single<VerticalPopupNavigator> {
            pluginContext.categoryApi
        }
        // Resolves through the AppApiProvider binding above, so it fails whenever that cast fails.
        single<Retrofit> {
            get<AppApiProvider>().gatewayRetrofit
        }

    }
}
