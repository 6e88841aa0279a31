package app.pass.subscription

import M5.K_2
import M5.P_2
import M5.c0_2
import M5.g0_2
import M5.i_2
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
) : K_2<PassSubscriptionPaymentSetupState>(initState) {

    init {
        refreshPaymentInfo()
        // Persist every non-null selected payment method as the last used one
        e(PassSubscriptionPaymentSetupState::selectedPaymentInfo) { paymentInfo ->
            paymentInfo        ?: return@e
            this.saveLastUsedPaymentInfo(paymentInfo)
        }
    }

    private fun saveLastUsedPaymentInfo(paymentInfo: PaymentInfo) {
        suspend {
            // The reducer returns the state unchanged, so the save result is never stored in
            // state.
            this.setLastUsedPaymentInfo(paymentInfo)
        }.execute { this }
    }

    fun refreshPaymentInfo() {
        l { state ->
            if (state.bikePaymentInfoAsync is i_2) {
                return@l
            }

            suspend {
                this.getBikePaymentInfoForPass.invoke(
                    FeatureSupport.NotSupport,
                    FeatureSupport.NotSupport
                )
            }.execute { async ->
                if (async is c0_2) {
                    val paymentInfo = async().paymentInfo
                    this
                        .run {
                            // Every successful fetch replaces the selection, even a method chosen
                            // through updatePaymentInfo, and the subscription in init then saves
                            // it as last used.
                            this.copy(selectedPaymentInfo = paymentInfo)
                        }
                        .run {
                            // The initial payment info is only filled in when the state had none
                            if (state.initialPaymentInfo == null) {
                                // This reads `state` as captured when the refresh began, not the
                                // state when the result arrives, so an initial payment info set
                                // during the request is replaced.
                                this.copy(initialPaymentInfo = async().paymentInfo)
                            } else {
                                this
                            }
                        }
                } else {
                    // Other results leave both payment fields as they are; only
                    // bikePaymentInfoAsync is updated below.
                    this
                }.copy(bikePaymentInfoAsync = async)
            }
        }
    }

    suspend fun requestCoupons(): List<Coupon2>? = this.getPassCouponList()

    fun updatePaymentInfo(paymentInfo: PaymentInfo) {
        this.j {
            this.copy(selectedPaymentInfo = paymentInfo)
        }
    }

    companion object : P_2<PassSubscriptionPaymentViewModel, PassSubscriptionPaymentSetupState>  {
        override fun create(
            viewModelContext: g0_2,
            state: PassSubscriptionPaymentSetupState
        ): PassSubscriptionPaymentViewModel {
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
