/*
 * Drives the after-dispatch screen's state by running each action as a suspend call through
 * Mavericks execute, which writes Loading and then Success or Fail into one field of
 * AfterDispatchingFragmentState. Most actions first read the current state with withState and
 * return early while their own field is still Loading, so repeated triggers don't start a second
 * request. Creating the view model immediately starts a KakaoPay readiness check. The companion
 * factory pulls every dependency from the taxi Koin instance.
 */
package afterdispatch

import app.design.typography.message

import android.annotation.SuppressLint
import app.biz.convert.BizService
import app.biz2.MakeCallReadiness
import app.di24.TaxiKoinHolder
import app.paymentmethod.repository.PaymentService
import app.retry.TaxiCallRepository
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingFragmentState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import payment4.PaymentProviders.PaymentMethodType2
import taxi.ratings.toTaxiEmergency
import taxi.usecase.GetEmergencyUseCase
import taxi.usecase.PostEmergencyUseCase
import taxi.usecase.ReportProblemUseCase

class AfterDispatchingViewModel(
    initState: AfterDispatchingFragmentState,
    private val bizRepository: BizService,
    internal val paymentMethodRepository: PaymentService,
    internal val payIntentGenerator: KakaoPayIntentGenerator,
    internal val getFeedbackUseCase: ReportProblemUseCase,
    internal val getEmergencyUseCase: GetEmergencyUseCase,
    internal val postEmergencyUseCase: PostEmergencyUseCase
) : MavericksViewModel<AfterDispatchingFragmentState>(initState) {

    fun checkBusinessCall() {
        // The async value is true only when readiness for "TAXI" equals MakeCallReadiness.Ready.
        // Any other readiness value gives false, and a thrown error becomes Fail.
        suspend { bizRepository.isReadyForMakingBusinessCall("TAXI") == MakeCallReadiness.Ready }.execute { copy(isReadyForMakingBusinessCall = it) }
    }

    @SuppressLint("CheckResult")
    fun createKakaoPayIntent() = withState {
        // This guard lets at most one intent creation run at a time. A call made while one is
        // pending is dropped, not queued.
        if (it.createdKakaoPayConnectIntent is Loading) return@withState

        suspend {
            payIntentGenerator.createKakaoPayIntent(KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayConnect)
        }.execute {
            copy(createdKakaoPayConnectIntent = it)
        }
    }

    fun cancelCall(taxiCall: TaxiCall) = withState {
        if (it.cancelCallSuccess is Loading) return@withState

        suspend {
            // Runs TaxiCallRepository.reportDriver with the call's id. The outcome of that call
            // becomes cancelCallSuccess.
            TaxiCallRepository.reportDriver(taxiCall.id)
        }.execute {
            copy(cancelCallSuccess = it)
        }
    }

    fun getEmergency(callId: String) = withState {
        if (it.getEmergencyAsync is Loading) return@withState

        suspend {
            // If the use case returns null, the !! throws inside the suspend block. Execute then
            // records the error as Fail in getEmergencyAsync.
            getEmergencyUseCase(callId)!!.toTaxiEmergency()
        }.execute {
            copy(getEmergencyAsync = it)
        }
    }

    fun sendEmergencyMessage(type: String) = withState {
        // The type is matched without regard to case, so "FIRE" finds "fire". With no match
        // nothing is executed and the state is unchanged. Unlike the other actions, this one has
        // no Loading guard.
        it.emergencyTypes.firstOrNull { et -> et.type.equals(type, ignoreCase = true) }?.let { et ->
            suspend {
                et.message
            }.execute {
                copy(sendEmergencyMessageAsync = it)
            }
        }
    }

    fun reportProblem(taxiCall: TaxiCall, reportMessage: String) = withState {
        if (it.reportProblemSuccess is Loading) return@withState

        suspend {
            getFeedbackUseCase.reportProblem(taxiCall.id, reportMessage)
        }.execute {
            copy(reportProblemSuccess = it)
        }
    }

    fun sendEmergency112Report(callId: String?, type: String, location: Location) {
        withState {
            if (it.postEmergencyAsync is Loading) return@withState
            suspend {
                // A null call id is replaced with "0" before the report is posted.
                postEmergencyUseCase(callId ?: "0", type, location)
            }.execute { postEmergencyReport ->
                copy(postEmergencyAsync = postEmergencyReport)
            }
        }
    }

    private fun checkKakaoPayReadiness() {
        withState {
            // Runs once from init. The guard skips the check if one is already in flight.
            if (it.readyToConnectAndUseKakaoPay is Loading) return@withState
            suspend { paymentMethodRepository.isReadyToConnectAndUseKakaoPay() }.execute { readinessAsync -> copy(readyToConnectAndUseKakaoPay = readinessAsync) }
        }
    }

    fun resultCheckUseKakaoPay(isError: Boolean) {
        viewModelScope.launch {
            runCatching {
                // This return leaves the whole launched coroutine, so nothing else runs when
                // KakaoPay is already ready.
                if (paymentMethodRepository.isReadyToConnectAndUseKakaoPay()) return@launch

                // The cache is invalidated before providers are fetched, so the next lookup
                // doesn't reuse stale provider data.
                paymentMethodRepository.invalidateCache()

                // On error, only CARD is requested; otherwise the plugin's permitted payment types
                // are requested.
                val types = if (isError) {
                    arrayOf(PaymentMethodType2.CARD)
                } else {
                    TaxiPlugin.instance.getPermittedPaymentMethodTypes()
                }

                val paymentProviders = paymentMethodRepository.getPaymentProviders("TAXI", types)

                paymentProviders
                    .methods
                    .firstOrNull { it.type == PaymentMethodType2.CARD && it.valid }
            }.onFailure {
                // runCatching also catches cancellation, so it is rethrown here to keep coroutine
                // cancellation working. All other failures are swallowed.
                if (it is CancellationException) {
                    throw it
                }
            }
        }
    }

    init {
        checkKakaoPayReadiness()
    }

    companion object : MavericksViewModelFactory<AfterDispatchingViewModel, AfterDispatchingFragmentState> {

        /**
         * Each dependency is resolved by type from the shared Koin instance whenever the factory
         * creates a view model.
         */
        override fun create(viewModelContext: ViewModelContext, state: AfterDispatchingFragmentState) = TaxiKoinHolder.taxiKoinInstance.run {
            AfterDispatchingViewModel(
                initState = state,
                bizRepository = koin.get(),
                paymentMethodRepository = koin.get(),
                payIntentGenerator = koin.get(),
                getFeedbackUseCase = koin.get(),
                getEmergencyUseCase = koin.get(),
                postEmergencyUseCase = koin.get()
            )
        }
    }
}
