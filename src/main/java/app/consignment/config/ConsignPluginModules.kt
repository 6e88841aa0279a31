/*
 * Builds the Koin modules for the consignment screens. pluginModule exposes the host services of
 * the given ApiProvider, and mainScopeModule gives one shared coroutine scope. repositoryModule
 * holds the storage, cache, push client and repositories, verticalModule the call navigator, and
 * viewModelModule the screens' view models. Every get() is resolved by type, from the modules
 * loaded together, when its definition is first created, so a constructor argument that no loaded
 * module provides fails at that moment. The only shared mutable state defined here is the push
 * flow under the pushFlow qualifier: one instance that all its holders share.
 */
package app.consignment.config

import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.call.repository.ChatRepository
import app.call.repository.ConsignCallRepository
import app.call.repository.ConsignPropertyRepository
import app.call.repository.CouponRepository
import app.call.repository.DriverRepository
import app.call.repository.PaymentMethodRepository
import app.call.repository.PushRepository2
import app.call.repository.RecommendedRepository
import app.call.repository.SessionIdRepository
import app.call.repository.TrackingRepository
import app.consign.navigation.CallNavigator
import app.consignment.ChatMessageCache
import app.consignment.ConsignPushClient
import app.consignment.PaymentMethodStorage
import datastore.SharedPrefsStorage
import app.di2.pushFlow
import com.kakao.consignment.domain.model.push.PushModel
import com.kakao.consignment.presentation.viewmodel.BizViewModel
import com.kakao.consignment.presentation.viewmodel.CallPaymentViewModel
import com.kakao.consignment.presentation.viewmodel.CallViewModel
import com.kakao.consignment.presentation.viewmodel.CancelCallViewModel
import com.kakao.consignment.presentation.viewmodel.ConsignCallCancelViewModel
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import com.kakao.consignment.presentation.viewmodel.CouponPaymentViewModel
import com.kakao.consignment.presentation.viewmodel.DispatchingCallViewModel
import com.kakao.consignment.presentation.viewmodel.ForcedEndViewModel
import com.kakao.consignment.presentation.viewmodel.MultiCallViewModel
import com.kakao.consignment.presentation.viewmodel.RetryCallViewModel
import com.kakao.consignment.presentation.viewmodel.NotificationHandleState
import com.kakao.consignment.presentation.viewmodel.NotificationHandleViewModel
import com.kakao.consignment.presentation.viewmodel.RecommendedPlaceViewModel
import com.kakao.consignment.presentation.viewmodel.TaxiCompleteViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit


/**
 * The host services ConsignPlugin.onCreate receives, as the consignment screens inject them.
 */
fun pluginModule(pluginContext: ApiProvider) = module {
    // The cast runs when this single is first resolved. A provider that is not an AppApiProvider
    // throws ClassCastException here, and the Retrofit, connectionApi and bizApi definitions below
    // fail with it because they go through this single.
    single<AppApiProvider> { pluginContext as AppApiProvider }
    // Anything that asks for Retrofit gets the host's gateway instance, and the same one each
    // time.
    single<Retrofit> { get<AppApiProvider>().gatewayRetrofit }
    single { pluginContext.navigationApi }
    single { pluginContext.permissionApi }
    single { pluginContext.activeCallApi }
    single { pluginContext.userApi }
    single { pluginContext.locationApi }
    single { pluginContext.notificationApi }
    single { pluginContext.themeApi }
    single { get<AppApiProvider>().connectionApi }
    single { get<AppApiProvider>().bizApi }
}

/**
 * MainScope() runs on Dispatchers.Main with a SupervisorJob, so one failed child coroutine does
 * not cancel the others sharing this scope.
 */
val mainScopeModule = module {
    single<CoroutineScope> { MainScope() }
}

val repositoryModule = module {
    // The last biz payment method of consignment calls, encrypted in the plugin's own preferences (as
    // wheel keeps its own); PaymentMethodRepository reads it.
    single { PaymentMethodStorage(SharedPrefsStorage(androidContext(), name = "consignment_biz_payment_method"), get(), get()) }
    single { ChatMessageCache(androidContext()) }
    single { ConsignPushClient(get()) }
    // With no replay and no buffer, an emit reaches only the collectors active at that moment, and
    // it is lost when there are none. The pushFlow qualifier keeps this flow apart from any
    // unqualified MutableSharedFlow.
    single(pushFlow) { MutableSharedFlow<PushModel>() }
    single { ConsignCallRepository(get(), get()) }
    single { ConsignPropertyRepository(get(), get()) }
    single { ChatRepository(get(), get()) }
    single { CouponRepository(get()) }
    single { DriverRepository(get()) }
    single { PaymentMethodRepository(get()) }
    // The qualifier must be passed here too, since a plain get() would look for an unqualified
    // definition and not find this flow.
    single { PushRepository2(get(pushFlow)) }
    single { RecommendedRepository(get()) }
    single { SessionIdRepository(get()) }
    single { TrackingRepository(get()) }
}

val verticalModule = module {
    single { CallNavigator(androidContext(), get(), get(), get(), get()) }
}

val viewModelModule = module {
    viewModel { ConsignHomeViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { CouponPaymentViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // params.getOrNull() takes the parameter the screen passed when asking for the view model,
    // matched by the constructor's first parameter type. It gives null when none was passed.
    viewModel { params -> CallPaymentViewModel(params.getOrNull(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { BizViewModel(get(), get()) }
    viewModel { CallViewModel(get(), get()) }
    viewModel {
        DispatchingCallViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), androidContext(), get()
        )
    }
    viewModel { CancelCallViewModel(get(), get(), get(), get()) }
    viewModel { ConsignCallCancelViewModel(get(), get(), get(), get(), get(), get(), get(), androidContext()) }
    viewModel { RetryCallViewModel(get(), get(), get(), get(), get(), get(), get(), androidContext()) }
    viewModel { ForcedEndViewModel(get()) }
    viewModel { RecommendedPlaceViewModel(get()) }
    viewModel { TaxiCompleteViewModel(get()) }
    viewModel { MultiCallViewModel(get(), get(), get()) }
    // This is a factory, not a viewModel definition: every request builds a new instance with a
    // fresh NotificationHandleState, and none is kept in a ViewModelStore.
    factory { NotificationHandleViewModel(NotificationHandleState(), get()) }
}
