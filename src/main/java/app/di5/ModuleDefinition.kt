/*
 * Registers the call screens' view models and helpers with a Koin module, one factory definition
 * per type. The caller applies this object to a module, which must be loaded before any of these
 * types is looked up. Nothing is built at registration: each lambda runs only when a type is
 * requested, and it resolves its constructor arguments from the container at that moment. Only
 * PaymentViewModel, RecommendViewModel and SearchHistoryViewModel read values that the caller
 * passes in with the lookup.
 */
package app.di5

import app.wheel.call.BannerViewModel
import app.wheel.call.BizViewModel
import app.wheel.call.CallCreateViewModel
import app.wheel.call.CallEstimateViewModel
import app.wheel.call.CallLifecycleObserver
import app.wheel.call.CallRetryViewModel
import app.wheel.call.CallStatusViewModel
import app.wheel.call.CallSummaryViewModel
import app.wheel.call.CallSyncViewModel
import app.wheel.call.CallViewModel
import app.wheel.call.CallViewModel2
import app.wheel.call.CallViewModel3
import app.wheel.call.CallViewModel4
import app.wheel.call.CallViewModel5
import app.wheel.call.CancelCallViewModel
import app.wheel.call.CancelReasonViewModel
import app.wheel.call.DispatchingViewModel
import app.wheel.call.MapViewModel
import app.wheel.call.MultiCallViewModel
import app.wheel.call.NoShowViewModel
import app.wheel.call.PaymentViewModel
import app.wheel.call.PaymentViewModel2
import app.wheel.call.RatingDriverViewModel
import app.wheel.call.RecommendPlaceViewModel
import app.wheel.call.RecommendViewModel
import app.wheel.call.ReserveRetryViewModel
import app.wheel.call.SearchLocationViewModel
import app.wheel.call.SearchViewModel
import app.wheel.call.WheelTerminatedViewModel
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder

// Registers every call screen type as a factory in the root scope.
internal object ModuleDefinition : (Module) -> Unit {
    /**
     * Because the object is a (Module) -> Unit, it can be passed wherever a module setup function
     * is expected. It only adds definitions to the given module and keeps no state of its own, so
     * calling it twice on the same module would register each type again.
     */
    override fun invoke(
        module: Module,
    ) {
        // Each get() picks its type from the matching constructor parameter. A parameter type with
        // no definition in the container makes the lookup of this view model fail when it is first
        // requested, not here at registration.
        val dispatchingDefinition: Definition<DispatchingViewModel> = { DispatchingViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }

        // As a factory, the lambda runs again on every request, so two screens asking for
        // DispatchingViewModel each get their own instance with freshly resolved dependencies.
        module.factory(definition = dispatchingDefinition)

        // A bare get() resolves from the scope the lambda runs in, while vm.get() reads from the
        // parameters the caller supplies at lookup.
        val callSummaryViewModelDefinition: Definition<CallSummaryViewModel> = { CallSummaryViewModel() }

        // A no-argument constructor, so this lookup cannot fail for lack of another definition.
        module.factory(definition = callSummaryViewModelDefinition)

        val reserveRetryViewModelDefinition: Definition<ReserveRetryViewModel> = { ReserveRetryViewModel(get(), get(), get(), get(), get()) }

        module.factory(definition = reserveRetryViewModelDefinition)

        val cancelReasonViewModelDefinition: Definition<CancelReasonViewModel> = { CancelReasonViewModel(get(), get()) }

        module.factory(definition = cancelReasonViewModelDefinition)

        val callEstimateViewModelDefinition: Definition<CallEstimateViewModel> = { CallEstimateViewModel(get(), get(), get(), get(), get(), get()) }

        module.factory(definition = callEstimateViewModelDefinition)

        val callRetryViewModelDefinition: Definition<CallRetryViewModel> = { CallRetryViewModel(get(), get(), get(), get(), get(), get(), get()) }

        module.factory(definition = callRetryViewModelDefinition)

        val callLifecycleObserverDefinition: Definition<CallLifecycleObserver> = { CallLifecycleObserver() }

        // Each request yields a separate observer, so two components that look it up never share
        // one instance.
        module.factory(definition = callLifecycleObserverDefinition)

        // This definition never reads the parameters holder, so any parameters a caller passes are
        // ignored.
        val bannerViewModelDefinition: Definition<BannerViewModel> = { BannerViewModel() }

        module.factory(definition = bannerViewModelDefinition)

        val callViewModel3Definition: Definition<CallViewModel3> = { CallViewModel3(get(), get(), get(), get(), get(), get(), get(), get()) }

        module.factory(definition = callViewModel3Definition)

        val callCreateViewModelDefinition: Definition<CallCreateViewModel> = { CallCreateViewModel(get(), get(), get()) }

        module.factory(definition = callCreateViewModelDefinition)

        val mapViewModelDefinition: Definition<MapViewModel> = { MapViewModel() }

        module.factory(definition = mapViewModelDefinition)

        val searchViewModelDefinition: Definition<SearchViewModel> = { SearchViewModel(get()) }

        module.factory(definition = searchViewModelDefinition)

        val searchLocationViewModelDefinition: Definition<SearchLocationViewModel> = { SearchLocationViewModel(get(), get()) }

        module.factory(definition = searchLocationViewModelDefinition)

        val paymentViewModel2Definition: Definition<PaymentViewModel2> = { PaymentViewModel2(get(), get(), get(), get(), get(), get()) }

        module.factory(definition = paymentViewModel2Definition)

        // The first constructor argument comes from the caller's parameters, so a lookup that
        // passes no value of that type fails. The remaining arguments come from the container as
        // usual.
        val paymentViewModelDefinition: Definition<PaymentViewModel> = { vm: ParametersHolder -> PaymentViewModel(vm.get(), get(), get(), get(), get(), get(), get(), get()) }

        module.factory(definition = paymentViewModelDefinition)

        val bizViewModelDefinition: Definition<BizViewModel> = { BizViewModel(get()) }

        module.factory(definition = bizViewModelDefinition)

        val callStatusViewModelDefinition: Definition<CallStatusViewModel> = { CallStatusViewModel(get(), get(), get(), get(), get(), get()) }

        module.factory(definition = callStatusViewModelDefinition)

        val wheelTerminatedViewModelDefinition: Definition<WheelTerminatedViewModel> = { WheelTerminatedViewModel() }

        module.factory(definition = wheelTerminatedViewModelDefinition)

        val noShowViewModelDefinition: Definition<NoShowViewModel> = { NoShowViewModel(get()) }

        module.factory(definition = noShowViewModelDefinition)

        val multiCallViewModelDefinition: Definition<MultiCallViewModel> = { MultiCallViewModel(get(), get()) }

        module.factory(definition = multiCallViewModelDefinition)

        val recommendPlaceViewModelDefinition: Definition<RecommendPlaceViewModel> = { RecommendPlaceViewModel(get(), get(), get()) }

        module.factory(definition = recommendPlaceViewModelDefinition)

        // Here the caller-supplied value is the last constructor argument rather than the first.
        // The order of the vm.get() call inside the argument list does not matter, because each
        // argument is resolved separately.
        val recommendViewModelDefinition: Definition<RecommendViewModel> = { vm: ParametersHolder -> RecommendViewModel(get(), get(), get(), get(), get(), get(), vm.get()) }

        module.factory(definition = recommendViewModelDefinition)

        // getOrNull makes the caller's parameter optional. When no matching value is passed, null
        // is handed to the constructor instead of the lookup failing.
        val searchHistoryViewModelDefinition: Definition<com.kakao.wheel.presentation.viewmodel.SearchHistoryViewModel> = { vm: ParametersHolder -> com.kakao.wheel.presentation.viewmodel.SearchHistoryViewModel(get(), get(), get(), get(), get(), vm.getOrNull()) }

        module.factory(definition = searchHistoryViewModelDefinition)

        // The lambda returns the CallViewModel5 value itself instead of constructing one, so
        // despite the factory registration every lookup yields that same instance.
        val callViewModel5Definition: Definition<CallViewModel5> = { CallViewModel5 }

        module.factory(definition = callViewModel5Definition)

        val cancelCallViewModelDefinition: Definition<CancelCallViewModel> = { CancelCallViewModel(get(), get(), get()) }

        module.factory(definition = cancelCallViewModelDefinition)

        // This view model has the longest dependency list in the module. Every one of those types
        // must be resolvable, or the lookup fails as a whole.
        val callViewModelDefinition: Definition<CallViewModel> = { CallViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }

        module.factory(definition = callViewModelDefinition)

        val ratingDriverViewModelDefinition: Definition<RatingDriverViewModel> = { RatingDriverViewModel(get(), get(), get(), get(), get()) }

        module.factory(definition = ratingDriverViewModelDefinition)

        val callViewModel4Definition: Definition<CallViewModel4> = { CallViewModel4(get()) }

        module.factory(definition = callViewModel4Definition)

        val callViewModel2Definition: Definition<CallViewModel2> = { CallViewModel2(get(), get()) }

        module.factory(definition = callViewModel2Definition)

        val callSyncViewModelDefinition: Definition<CallSyncViewModel> = { CallSyncViewModel(get(), get()) }

        // Every type in this module is registered exactly once. This avoids conflicting
        // definitions for the same type within the module.
        module.factory(definition = callSyncViewModelDefinition)

    }
}
