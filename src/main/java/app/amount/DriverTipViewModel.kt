/*
 * Runs the driver tip screen. On creation it fetches the tip amount list and the initial payment
 * info at the same time, and hands the paired result to applyInitData on the state. The screen
 * then feeds the chosen amount and payment info back through the two update methods. pay() reads
 * that state, sends a tip payment with the selected amount and method, and records the async
 * progress in the state's pay field. The factory builds the view model from Koin-provided services
 * and the navigation argument.
 */
package app.amount

import app.koin.KoinManager
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.navigation.TipContract
import app.paymentmethod.repository.FeatureSupport
import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.PaymentMethodChoice
import app.paymentmethod.repository.TipService
import app.util.StringProvider
import com.kakao.t.platform_v2.presentation.drivertip.DriverTipState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import payment.tpoint.MethodPicker
import payment4.PayTipInfo
import payment4.PaymentInfo
import payment4.PaymentProviders

class DriverTipViewModel(
    private val tipRepository: TipService,
    private val paymentInfoRepository: PaymentInfoProvider,
    private val resourceProvider: StringProvider,
    private val arg: TipContract.TipArg,
    initialState: DriverTipState
) : MavericksViewModel<DriverTipState>(initialState) {

    init {
        // Loading starts during construction, so arg must already hold the product code, call id
        // and tip type.
        loadInitialData()
    }

    private fun loadInitialData() {
        suspend {
            coroutineScope {
                // Both requests run concurrently, then their results are paired
                val amountList = async {
                    tipRepository.getAmountList(
                        arg.productCode,
                        arg.callId,
                        arg.tipType
                    )
                }
                val payInfo = async {
                    paymentInfoRepository.getInitialPaymentInfo(
                        productCode = arg.productCode,
                        paymentMethodPickStrategy = MethodPicker.ById(arg.preferredPaymentMethodId),
                        pointSupport = FeatureSupport.Support,
                        couponSupport = FeatureSupport.NotSupport,
                        coupons = emptyList(),
                        permittedPaymentProviders = PaymentProviders.PaymentMethodType2.values(),
                        extraPaymentMethods = emptyList(),
                        preferUseTPoint = false,
                        payType = null,
                        paymentCategory = "TIP",
                    )
                }
                // If either request throws, coroutineScope cancels the other one, and execute
                // delivers a Fail to applyInitData instead of a pair.
                amountList.await() to payInfo.await()
            }
        }.execute {
            applyInitData(it)
        }
    }

    fun pay() {
        // Nothing is sent while payment info is still null. Nothing is sent either when the chosen
        // method is not a NormalPaymentChoice or has no paymentMethod.
        withState { state ->
            val payInfo = (state.payInfo ?: return@withState)
            (payInfo.paymentMethod as? PaymentMethodChoice.NormalPaymentChoice)?.paymentMethod?.let { method ->
                suspend {

                    // requireNotNull runs inside the suspend block, so a missing amount becomes a
                    // Fail stored in pay rather than an uncaught crash.
                    tipRepository.payTip(
                        PayTipInfo(
                            arg.productCode,
                            arg.callId,
                            requireNotNull(state.selectedAmount),
                            method.type.name,
                            method.id,
                            payInfo.isPointApplied(),
                        )
                    )
                }.execute {
                    // execute sets pay to Loading first, then to Success with the payTip result or
                    // to Fail.
                    copy(pay = it)
                }
            }
        }

    }

    fun updatePayInfo(newPayInfo: PaymentInfo) {
        setState {
            applyNewPayInfo(newPayInfo)
        }
    }

    /**
     * Passing null clears the selection, and a later pay() then ends in Fail.
     */
    fun updateSelectedAmount(amount: Int?) {
        setState {
            copy(selectedAmount = amount)
        }
    }

    companion object : MavericksViewModelFactory<DriverTipViewModel, DriverTipState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: DriverTipState
        ): DriverTipViewModel {
            // The incoming state argument is ignored and a fresh default DriverTipState is used
            // instead. Each koin.get() resolves its service from the constructor parameter's type.
            return DriverTipViewModel(
                KoinManager.koin.get(),
                KoinManager.koin.get(),
                KoinManager.koin.get(),
                viewModelContext.args(),
                DriverTipState()
            )
        }
    }
}
