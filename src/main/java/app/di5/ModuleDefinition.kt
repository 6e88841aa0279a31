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
     * Taking the Module as an argument lets this registration run inside any module block. Each
     * definition below is a factory, so every lookup builds a new instance and nothing is cached
     * between callers.
     */
    override fun invoke(
        module: Module,
    ) {
        // Every argument here comes from the caller's parameters and none from the container. A
        // missing required parameter fails resolution, while the fifth argument may be omitted and
        // is then passed as null.
        val dispatchingDefinition: Definition<DispatchingViewModel> = { vm: ParametersHolder -> DispatchingViewModel(vm.get(), vm.get(), vm.get(), vm.get(), vm.getOrNull(), vm.get(), vm.get()) }

        module.factory(definition = dispatchingDefinition)

        // A bare get() resolves from the scope the lambda runs in, while vm.get() reads from the
        // parameters the caller supplies at lookup. For example, this type needs two caller
        // parameters and four container dependencies.
        val callSummaryViewModelDefinition: Definition<CallSummaryViewModel> = { vm: ParametersHolder -> CallSummaryViewModel(get(), get(), get(), vm.get(), get(), vm.get()) }

        module.factory(definition = callSummaryViewModelDefinition)

        val reserveRetryViewModelDefinition: Definition<ReserveRetryViewModel> = { vm: ParametersHolder -> ReserveRetryViewModel(get(), get(), vm.get(), get(), get(), get(), get(), get(), vm.get()) }

        module.factory(definition = reserveRetryViewModelDefinition)

        // The three container dependencies at the end resolve after the optional caller parameter.
        // The caller must still supply the four required parameters, while the optional one may be
        // left out.
        val cancelReasonViewModelDefinition: Definition<CancelReasonViewModel> = { vm: ParametersHolder -> CancelReasonViewModel(get(), get(), vm.get(), get(), get(), get(), vm.get(), vm.get(), vm.get(), vm.getOrNull(), get(), get(), get()) }

        module.factory(definition = cancelReasonViewModelDefinition)

        val callEstimateViewModelDefinition: Definition<CallEstimateViewModel> = { vm: ParametersHolder -> CallEstimateViewModel(get(), get(), get(), get(), get(), vm.get(), vm.get()) }

        module.factory(definition = callEstimateViewModelDefinition)

        val callRetryViewModelDefinition: Definition<CallRetryViewModel> = { vm: ParametersHolder -> CallRetryViewModel(get(), vm.get(), get(), vm.get()) }

        module.factory(definition = callRetryViewModelDefinition)

        val callLifecycleObserverDefinition: Definition<CallLifecycleObserver> = { vm: ParametersHolder -> CallLifecycleObserver(get(), vm.get(), get()) }

        module.factory(definition = callLifecycleObserverDefinition)

        // This definition never reads the parameters holder, so any parameters a caller passes are
        // ignored. All three arguments come from the container.
        val bannerViewModelDefinition: Definition<BannerViewModel> = { BannerViewModel(get(), get(), get()) }

        module.factory(definition = bannerViewModelDefinition)

        val callViewModel3Definition: Definition<CallViewModel3> = { vm: ParametersHolder -> CallViewModel3(get(), get(), vm.get(), vm.get(), vm.get(), vm.get(), get(), vm.get(), get(), get(), get(), get(), get(), vm.get(), vm.get(), get()) }

        module.factory(definition = callViewModel3Definition)

        val callCreateViewModelDefinition: Definition<CallCreateViewModel> = { vm: ParametersHolder -> CallCreateViewModel(get(), get(), vm.get(), get()) }

        module.factory(definition = callCreateViewModelDefinition)

        // With no constructor arguments, nothing can be missing at lookup, so this resolution
        // cannot fail on parameters.
        val mapViewModelDefinition: Definition<MapViewModel> = { MapViewModel() }

        module.factory(definition = mapViewModelDefinition)

        // The last argument is optional, so callers may pass only the four required parameters.
        // The optional value then arrives as null.
        val searchViewModelDefinition: Definition<SearchViewModel> = { vm: ParametersHolder -> SearchViewModel(get(), get(), vm.get(), get(), vm.get(), get(), vm.get(), vm.get(), vm.getOrNull()) }

        module.factory(definition = searchViewModelDefinition)

        val searchLocationViewModelDefinition: Definition<SearchLocationViewModel> = { vm: ParametersHolder -> SearchLocationViewModel(get(), get(), vm.get(), get(), vm.get(), vm.get(), vm.get(), vm.getOrNull(), vm.get()) }

        module.factory(definition = searchLocationViewModelDefinition)

        val paymentViewModel2Definition: Definition<PaymentViewModel2> = { vm: ParametersHolder -> PaymentViewModel2(get(), vm.get(), vm.get(), vm.get(), vm.get(), vm.get()) }

        module.factory(definition = paymentViewModel2Definition)

        val paymentViewModelDefinition: Definition<PaymentViewModel> = { vm: ParametersHolder -> PaymentViewModel(get(), vm.get(), get(), vm.getOrNull(), vm.get(), vm.get(), vm.get(), vm.get()) }

        module.factory(definition = paymentViewModelDefinition)

        val bizViewModelDefinition: Definition<BizViewModel> = { vm: ParametersHolder -> BizViewModel(get(), vm.get()) }

        module.factory(definition = bizViewModelDefinition)

        val callStatusViewModelDefinition: Definition<CallStatusViewModel> = { vm: ParametersHolder -> CallStatusViewModel(vm.get(), get(), get(), vm.get(), vm.get(), vm.get()) }

        module.factory(definition = callStatusViewModelDefinition)

        val wheelTerminatedViewModelDefinition: Definition<WheelTerminatedViewModel> = { WheelTerminatedViewModel(get(), get(), get()) }

        module.factory(definition = wheelTerminatedViewModelDefinition)

        val noShowViewModelDefinition: Definition<NoShowViewModel> = { vm: ParametersHolder -> NoShowViewModel(vm.get(), get(), get(), vm.get()) }

        module.factory(definition = noShowViewModelDefinition)

        val multiCallViewModelDefinition: Definition<MultiCallViewModel> = { vm: ParametersHolder -> MultiCallViewModel(get(), vm.get(), vm.get(), get()) }

        module.factory(definition = multiCallViewModelDefinition)

        val recommendPlaceViewModelDefinition: Definition<RecommendPlaceViewModel> = { vm: ParametersHolder -> RecommendPlaceViewModel(get(), get(), vm.get(), vm.get(), vm.get(), get()) }

        module.factory(definition = recommendPlaceViewModelDefinition)

        val recommendViewModelDefinition: Definition<RecommendViewModel> = { vm: ParametersHolder -> RecommendViewModel(get(), get(), vm.get(), get(), vm.get(), vm.get(), vm.get(), get()) }

        module.factory(definition = recommendViewModelDefinition)

        val callViewModel5Definition: Definition<CallViewModel5> = { vm: ParametersHolder -> CallViewModel5(vm.get(), vm.get(), get(), get(), get(), get(), vm.get(), vm.get()) }

        module.factory(definition = callViewModel5Definition)

        val cancelCallViewModelDefinition: Definition<CancelCallViewModel> = { vm: ParametersHolder -> CancelCallViewModel(get(), vm.get(), vm.get(), vm.get(), vm.get()) }

        module.factory(definition = cancelCallViewModelDefinition)

        val callViewModelDefinition: Definition<CallViewModel> = { vm: ParametersHolder -> CallViewModel(get(), get(), get(), get(), vm.get(), vm.get(), get(), vm.get(), get()) }

        module.factory(definition = callViewModelDefinition)

        val ratingDriverViewModelDefinition: Definition<RatingDriverViewModel> = { vm: ParametersHolder -> RatingDriverViewModel(vm.get(), vm.get(), get(), get(), get()) }

        module.factory(definition = ratingDriverViewModelDefinition)

        // The optional parameter comes last. A caller that passes only the first required
        // parameter gets null in that position.
        val callViewModel4Definition: Definition<CallViewModel4> = { vm: ParametersHolder -> CallViewModel4(vm.get(), get(), get(), vm.getOrNull()) }

        module.factory(definition = callViewModel4Definition)

        // This type has the most dependencies in the module: four required caller parameters, one
        // optional parameter and fourteen container dependencies. Changing its constructor means
        // updating the argument order here to match.
        val callViewModel2Definition: Definition<CallViewModel2> = { vm: ParametersHolder -> CallViewModel2(get(), get(), get(), get(), get(), get(), get(), vm.get(), vm.get(), vm.get(), vm.get(), get(), get(), get(), get(), get(), vm.getOrNull(), get(), get()) }

        module.factory(definition = callViewModel2Definition)

        val callSyncViewModelDefinition: Definition<CallSyncViewModel> = { vm: ParametersHolder -> CallSyncViewModel(vm.get(), vm.get(), get(), vm.get(), get(), get(), get()) }

        module.factory(definition = callSyncViewModelDefinition)

    }
}
