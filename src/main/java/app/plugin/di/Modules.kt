/*
 * Builds two Koin modules: one exposes the host provider's services as singletons, the other
 * supplies a main-thread coroutine scope and the OCR result view model.
 */
package app.plugin.di

import analytics3.VibrationHelper
import app.api5.ApiProvider
import app.api7.AppApiProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import com.brisavik.idcard_recognition.ui.OcrResultViewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import app.api6.NotificationPresenter

fun pluginModule(pluginContext: ApiProvider) = module {
    // The cast fails at first resolution unless the provider is an AppApiProvider, and every
    // binding below depends on it.
    single<AppApiProvider> { pluginContext as AppApiProvider }
    single<Retrofit> { get<AppApiProvider>().gatewayRetrofit }
    single<NotificationPresenter> { get<AppApiProvider>().notificationApi }
    single { get<AppApiProvider>().userApi }
    single { get<AppApiProvider>().themeApi }
    single { get<AppApiProvider>().categoryApi }
    single { get<AppApiProvider>().activeCallApi }
    // Requires an Android context registered when Koin starts.
    single { VibrationHelper(androidContext()) }
}

fun verticalModule() = module {
    single<CoroutineScope> { MainScope() }
    // The constructor argument is resolved by type from the loaded modules.
    viewModel { OcrResultViewModel(get()) }
}
