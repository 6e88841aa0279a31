/*
 * Builds a Koin module that exposes the plugin ApiProvider's APIs, a gateway Retrofit, an
 * OkHttpClient and a MelvoMexClient as singletons, so other components can resolve them by type.
 */
package app.di22

import org.koin.dsl.module
import android.content.Context
import app.api5.ApiProvider
import app.api6.AppNavigator
import app.api6.DebtCollector
import app.api6.LocationPicker
import app.api6.NotificationPresenter
import app.api6.VerticalPopupNavigator
import app.api7.AppApiProvider
import app.resources6.StringIds
import jalveza.MessageChannel
import com.kakao.t.library.bluetoothutil.BluetoothUtils
import com.kakao.library.melvomex.MelvoMexClient
import okhttp3.OkHttpClient
import retrofit2.Retrofit

// Registers the services provided by the plugin context as singletons.
fun pluginModule(pluginContext: ApiProvider) =
    module {
      single<LocationPicker> { pluginContext.locationApi }
      single<AppNavigator> { pluginContext.navigationApi }
      single<VerticalPopupNavigator> { pluginContext.categoryApi }
      // Koin single definitions run lazily, so this cast to AppApiProvider is only checked on
      // first resolution and throws ClassCastException then if the provider is another type.
      single<MessageChannel> { (pluginContext as AppApiProvider).connectionApi }
      single<Retrofit> { (pluginContext as AppApiProvider).gatewayRetrofit }
      single<OkHttpClient> { (pluginContext as AppApiProvider).okHttpClient }
      single<NotificationPresenter> { (pluginContext as AppApiProvider).notificationApi }
      single<DebtCollector> { (pluginContext as AppApiProvider).userApi }
      // BluetoothUtils takes its Context from the Koin graph via get, unlike the other arguments,
      // so resolution requires a Context definition to be registered.
      single<MelvoMexClient> { MelvoMexClient(pluginContext.applicationContext, pluginContext.applicationContext.getString(StringIds.melvomex_key), BluetoothUtils(get<Context>())) }
    }
