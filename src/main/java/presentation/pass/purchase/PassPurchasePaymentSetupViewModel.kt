/*
 * Keeps the payment choice for the pass purchase screen in Mavericks state and saves each new
 * choice as the last used payment method. When the view model is created it loads bike payment
 * info through the use case, and a successful result replaces selectedPaymentInfo. The onEach
 * subscription on selectedPaymentInfo then saves the change, so a loaded result and a manual
 * choice from updatePaymentInfo take the same save path. fetchCoupon hands coupon loading to the
 * coupon use case, and the factory builds the view model from Koin's root scope.
 */
package presentation.pass.purchase

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.presentation.pass.purchase.PassPurchasePaymentSetupState
import app.plugin.di.BikeKoinHolder
import payment4.Coupon2
import payment4.PaymentInfo
import app.paymentmethod.repository.FeatureSupport
import app.usecase5.BikePaymentInfoUseCase
import app.usecase5.LastPaymentMethodSaver
import app.usecase5.PassCouponListUseCase

class PassPurchasePaymentSetupViewModel(
    initState: PassPurchasePaymentSetupState,
    private val setLastUsedPaymentInfo: LastPaymentMethodSaver,
    private val getPassCouponList: PassCouponListUseCase,
    private val getBikePaymentInfoForPass: BikePaymentInfoUseCase,
) : MavericksViewModel<PassPurchasePaymentSetupState>(initState) {
    init {
        refreshPaymentInfo()

        // This runs when selectedPaymentInfo changes, and a null selection is ignored, so clearing
        // the choice never overwrites the saved method.
        onEach(PassPurchasePaymentSetupState::selectedPaymentInfo) {
            if (it == null) return@onEach
            saveLastUsedPaymentInfo(it.paymentInfo)
        }
    }

    private fun saveLastUsedPaymentInfo(paymentInfo: PaymentInfo) {
        // The reducer returns this, so the save result is dropped and state stays the same whether
        // the save succeeds or fails.
        suspend {
            setLastUsedPaymentInfo.invoke(paymentInfo)
        }.execute { this }
    }

    suspend fun fetchCoupon(): List<Coupon2> = getPassCouponList()

    fun refreshPaymentInfo() {
        withState { state ->
            // A request is already in flight
            if (state.bikePaymentInfoAsync is Loading) return@withState
            // With retainValue set, the last Success value stays readable while a new request is
            // Loading or has failed.
            suspend {
                getBikePaymentInfoForPass(
                    FeatureSupport.NotSupport,
                    FeatureSupport.Support,
                )
            }.execute(
                retainValue = PassPurchasePaymentSetupState::bikePaymentInfoAsync,
            ) { async ->

                val updatedState =
                    if (async is Success) {
                        // Only a Success replaces the selection, so a refresh overwrites any
                        // choice the user made through updatePaymentInfo.
                        copy(
                            selectedPaymentInfo = async.invoke(),
                        )
                    } else {
                        this
                    }

                // The async value is stored in every case, which lets the Loading guard above
                // block a second request until this one finishes.
                updatedState.copy(
                    bikePaymentInfoAsync = async,
                )
            }
        }
    }

    fun updatePaymentInfo(paymentInfo: PaymentInfo) {
        setState {
            // A manual choice is wrapped with false as its second argument.
            copy(
                selectedPaymentInfo = BikePaymentInfo(paymentInfo, false),
            )
        }
    }

    companion object : MavericksViewModelFactory<PassPurchasePaymentSetupViewModel, PassPurchasePaymentSetupState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PassPurchasePaymentSetupState,
        ): PassPurchasePaymentSetupViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            // Each rootScope.get() is resolved by the type of its constructor parameter, so the
            // order of the arguments follows the constructor.
            return PassPurchasePaymentSetupViewModel(
                state,
                koin.scopeRegistry.rootScope.get(),
                koin.scopeRegistry.rootScope.get(),
                koin.scopeRegistry.rootScope.get(),
            )
        }
    }
}
