/*
 * Runs a pass subscription screen through Mavericks state. Each user action starts one suspend use
 * case, and its Async result goes into a separate field of PassSubscriptionState. Every launcher
 * first reads the current state and returns early while its own field is Loading, so repeated taps
 * don't start the same request again. Subscription information loads when the model is created,
 * and again whenever needToRefresh turns true. A loaded policy URL becomes a one-time ShowPolicy
 * event on eventFlow, and payment changes are routed by the stored paymentChangePurpose.
 */
package app.pass.subscription

import app.plugin.di.BikeKoinHolder
import app.usecase5.CancelPassSubscriptionUseCase
import app.usecase5.CancelPassUseCase
import app.usecase5.CancelPassUseCase2
import app.usecase5.ChangePaymentMethodUseCase
import app.usecase5.PassPolicyUrlUseCase
import app.usecase5.PassSubscriptionFetcher
import app.usecase5.RenewPassSubscription
import app.usecase5.RestartPassSubscriptionUseCase
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import com.brisavik.newbike.presentation.pass.subscription.PassSubscriptionState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import payment4.PaymentInfo
import payment4.PaymentProviders

internal class PassSubscriptionViewModel(
    initState: PassSubscriptionState,
    private val getPassSubscriptionInformation: PassSubscriptionFetcher,
    private val restartPassSubscription: RestartPassSubscriptionUseCase,
    private val cancelPassSubscription: CancelPassUseCase2,
    private val refundPassSubscription: CancelPassSubscriptionUseCase,
    private val changePassSubscriptionPaymentMethod: ChangePaymentMethodUseCase,
    private val cancelPassReservationChange: CancelPassUseCase,
    private val getPassPolicyUrl: PassPolicyUrlUseCase,
    private val renewSubscriptionImmediately: RenewPassSubscription
) : MavericksViewModel<PassSubscriptionState>(initState) {

    /** One-time requests to the screen, such as opening the pass policy. */
    sealed class Event {
        /** Open the policy page at url; a null title lets the page name itself. */
        data class ShowPolicy(val title: String?, val url: String) : Event()
    }

    /**
     * There is no replay, so events emitted while nobody collects are lost. The single extra
     * buffer slot lets an emit finish without waiting for a slow collector.
     */
    private val _eventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    /**
     * Read-only view of the event stream, so only this model can emit.
     */
    val eventFlow: SharedFlow<Event> = _eventFlow.asSharedFlow()

    /**
     * True when the next pass of the loaded subscription is already paid; false while nothing is
     * loaded.
     */
    val isPaidSubscription: Boolean
        get() = com.airbnb.mvrx.withState(this) { it.subscriptionInformationAsync()?.paidNextPass == true }

    /**
     * The onAsync handler is registered before the first load starts, so a policy URL that
     * succeeds later is not missed.
     */
    init {
        // Every policy URL that loads is handed to the screen once, to be opened.
        onAsync(PassSubscriptionState::passPolicyUrlAsync) { url ->
            _eventFlow.emit(Event.ShowPolicy(title = null, url = url))
        }
        // Starts the initial load of the subscription information.
        refreshSubscriptionInformation()
        // Reload the subscription information whenever a refresh is requested.
        onEach(PassSubscriptionState::needToRefresh) { refresh ->
            if (refresh)
                // A false value does nothing; only a change to true triggers another load.
                refreshSubscriptionInformation()
        }
    }

    /**
     * A request arriving while a load is still Loading is dropped, not queued.
     */
    private fun refreshSubscriptionInformation() {
        withState { state ->
            if (state.subscriptionInformationAsync is Loading)
                return@withState
            // retainValue keeps the last loaded information inside the Loading or Fail value. This
            // lets the screen and isPaidSubscription keep reading the old data while a reload runs
            // or after it fails.
            suspend { getPassSubscriptionInformation() }.execute(
                retainValue = PassSubscriptionState::subscriptionInformationAsync
            ) {
                copy(subscriptionInformationAsync = it)
            }
        }
    }

    /**
     * Reached only from requestChangePayment when the purpose is CHANGE. The Loading check here
     * repeats the caller's check before the request starts.
     */
    private fun launchChangePayment(paymentMethod: PaymentProviders.PaymentMethod2) {
        withState { state ->
            if (state.changePaymentMethodAsync is Loading)
                return@withState
            suspend { changePassSubscriptionPaymentMethod(paymentMethod) }.execute {
                copy(changePaymentMethodAsync = it)
            }
        }
    }

    /**
     * Reached only from requestChangePayment when the purpose is RENEW. It passes the loaded
     * information on to the renewal use case.
     */
    private fun launchRenewPayment(paymentMethod: PaymentProviders.PaymentMethod2, information: PassSubscriptionInformation) {
        withState { state ->
            if (state.renewSubscriptionImmediatelyAsync is Loading)
                return@withState
            suspend {
                renewSubscriptionImmediately(paymentMethod, information)
            }.execute {
                copy(renewSubscriptionImmediatelyAsync = it)
            }
        }
    }

    /**
     * All public request methods below follow one pattern: skip while their field is Loading,
     * otherwise run the use case and store the Async result.
     */
    fun requestCancelReservation() {
        withState { state ->
            if (state.cancelReservationAsync is Loading)
                return@withState
            suspend { cancelPassReservationChange() }.execute {
                copy(cancelReservationAsync = it)
            }
        }
    }

    fun requestCancelSubscription() {
        withState { state ->
            if (state.cancelSubscriptionAsync is Loading)
                return@withState
            suspend { cancelPassSubscription.invoke() }.execute {
                copy(cancelSubscriptionAsync = it)
            }
        }
    }

    fun requestChangePayment(paymentInfo: PaymentInfo?) {
        // A null PaymentInfo, or one whose method value is null, ends the call silently without
        // touching state.
        val paymentMethod = paymentInfo?.paymentMethod?.invoke() ?: return
        withState { state ->
            if (state.changePaymentMethodAsync is Loading || state.renewSubscriptionImmediatelyAsync is Loading)
                return@withState
            // Without loaded information nothing is sent. This holds even for CHANGE, which
            // doesn't use the information.
            val subscriptionInformation = state.subscriptionInformationAsync() ?: return@withState
            // The purpose must be set through setPaymentChangePurpose before this call, or
            // whatever purpose the state already holds is used.
            when (state.paymentChangePurpose) {
                SubscriptionAction.RENEW -> launchRenewPayment(paymentMethod, subscriptionInformation)
                SubscriptionAction.CHANGE -> launchChangePayment(paymentMethod)
            }
        }
    }

    /**
     * The result is not shown directly; the onAsync handler in init turns a success into a
     * ShowPolicy event.
     */
    fun requestPassPolicyUrl() {
        withState { state ->
            if (state.passPolicyUrlAsync is Loading)
                return@withState
            suspend { getPassPolicyUrl() }.execute {
                copy(passPolicyUrlAsync = it)
            }
        }
    }

    fun requestRefundSubscription() {
        withState { state ->
            if (state.refundSubscriptionAsync is Loading)
                return@withState
            suspend { refundPassSubscription() }.execute {
                copy(refundSubscriptionAsync = it)
            }
        }
    }

    fun requestRestartSubscription() {
        withState { state ->
            if (state.restartSubscriptionAsync is Loading)
                return@withState
            suspend { restartPassSubscription() }.execute {
                copy(restartSubscriptionAsync = it)
            }
        }
    }

    /**
     * Only records the purpose and starts nothing; requestChangePayment reads it later.
     */
    fun setPaymentChangePurpose(purpose: SubscriptionAction) {
        setState { copy(paymentChangePurpose = purpose) }
    }

    companion object : MavericksViewModelFactory<PassSubscriptionViewModel, PassSubscriptionState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PassSubscriptionState
        ): PassSubscriptionViewModel {
            // Dependencies come from the holder's Koin instance, not from viewModelContext. Each
            // use case is looked up by its type.
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return PassSubscriptionViewModel(
                initState = state,
                getPassSubscriptionInformation = koin.get<PassSubscriptionFetcher>(),
                restartPassSubscription = koin.get<RestartPassSubscriptionUseCase>(),
                cancelPassSubscription = koin.get<CancelPassUseCase2>(),
                refundPassSubscription = koin.get<CancelPassSubscriptionUseCase>(),
                changePassSubscriptionPaymentMethod = koin.get<ChangePaymentMethodUseCase>(),
                cancelPassReservationChange = koin.get<CancelPassUseCase>(),
                getPassPolicyUrl = koin.get<PassPolicyUrlUseCase>(),
                renewSubscriptionImmediately = koin.get<RenewPassSubscription>()
            )
        }
    }
}
