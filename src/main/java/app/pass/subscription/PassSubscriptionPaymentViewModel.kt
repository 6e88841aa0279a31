/*
 * Holds the payment setup state for a pass subscription screen as a Mavericks view model. On
 * creation it loads bike payment info, and whenever the selected payment method becomes a non-null
 * value it is passed to the last-used saver. A successful load sets the selected payment info, and
 * the initial one only when the state had none. updatePaymentInfo replaces the selection, which
 * triggers the same save. Dependencies come from the root Koin scope in the companion factory.
 */
package app.pass.subscription

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import app.plugin.di.BikeKoinHolder
import app.usecase5.BikePaymentInfoUseCase
import app.usecase5.LastPaymentMethodSaver
import app.usecase5.PassCouponListUseCase
import com.brisavik.newbike.presentation.pass.subscription.PassSubscriptionPaymentSetupState
import payment4.Coupon2
import payment4.PaymentInfo
import app.paymentmethod.repository.FeatureSupport

class PassSubscriptionPaymentViewModel(
    initState: PassSubscriptionPaymentSetupState,
    private val getPassCouponList: PassCouponListUseCase,
    private val setLastUsedPaymentInfo: LastPaymentMethodSaver,
    private val getBikePaymentInfoForPass: BikePaymentInfoUseCase
) : MavericksViewModel<PassSubscriptionPaymentSetupState>(initState) {

    init {
        refreshPaymentInfo()
        // Persist every non-null selected payment method as the last used one
        onEach(PassSubscriptionPaymentSetupState::selectedPaymentInfo) { paymentInfo ->
            paymentInfo        ?: return@onEach
            this.saveLastUsedPaymentInfo(paymentInfo)
        }
    }

    private fun saveLastUsedPaymentInfo(paymentInfo: PaymentInfo) {
        // The reducer returns the state unchanged, so the save result is never stored; execute
        // only runs the save on the view model's scope.
        suspend {
            this.setLastUsedPaymentInfo(paymentInfo)
        }.execute { this }
    }

    fun refreshPaymentInfo() {
        // A call made while a load is still Loading returns early, so repeated refreshes don't
        // start overlapping requests.
        withState { state ->
            if (state.bikePaymentInfoAsync is Loading) {
                return@withState
            }

            suspend {
                this.getBikePaymentInfoForPass.invoke(
                    FeatureSupport.NotSupport,
                    FeatureSupport.NotSupport
                )
            }.execute { async ->
                if (async is Success) {
                    // A successful load overwrites any selection made through updatePaymentInfo.
                    // The initialPaymentInfo check reads `state`, the snapshot taken when refresh
                    // was called, not the state being reduced.
                    val paymentInfo = async().paymentInfo
                    this
                        .run {
                            this.copy(selectedPaymentInfo = paymentInfo)
                        }
                        .run {
                            // The initial payment info is only filled in when the state had none
                            if (state.initialPaymentInfo == null) {
                                this.copy(initialPaymentInfo = async().paymentInfo)
                            } else {
                                this
                            }
                        }
                } else {
                    // Loading and failure leave both payment fields untouched. Every result is
                    // stored in bikePaymentInfoAsync, which the Loading check above depends on.
                    this
                }.copy(bikePaymentInfoAsync = async)
            }
        }
    }

    /**
     * Coupons go straight back to the caller, null included, without touching the state.
     */
    suspend fun requestCoupons(): List<Coupon2>? = this.getPassCouponList()

    fun updatePaymentInfo(paymentInfo: PaymentInfo) {
        this.setState {
            this.copy(selectedPaymentInfo = paymentInfo)
        }
    }

    companion object : MavericksViewModelFactory<PassSubscriptionPaymentViewModel, PassSubscriptionPaymentSetupState>  {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PassSubscriptionPaymentSetupState
        ): PassSubscriptionPaymentViewModel {
            // Each use case is resolved from the root scope by the type of its constructor
            // parameter.
            val koin = BikeKoinHolder.bikeKoinInstance.koin

            return PassSubscriptionPaymentViewModel(
                initState = state,
                getPassCouponList = koin.scopeRegistry.rootScope.get(),
                setLastUsedPaymentInfo = koin.scopeRegistry.rootScope.get(),
                getBikePaymentInfoForPass = koin.scopeRegistry.rootScope.get()
            )
        }
    }
}
