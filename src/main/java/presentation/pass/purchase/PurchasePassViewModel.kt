/*
 * Drives the pass purchase screen by running use cases as Mavericks async jobs and writing each
 * result into PurchasePassState. The policy URL is requested at construction. A successful pass
 * detail load stores the pass and then fetches subscription information. Once both are present,
 * the refund amount and the user's own pass detail are fetched according to the pass's purchase
 * status. The screen calls the public request methods, and the companion factory resolves every
 * dependency from Koin.
 */
package presentation.pass.purchase

import app.plugin.di.BikeKoinHolder
import app.usecase5.ChangePassSubscriptionUseCase
import app.usecase5.GetMyPassDetailUseCase
import app.usecase5.GetPassProductDetailUseCase
import app.usecase5.PassPolicyUrlUseCase
import app.usecase5.PassPurchaseUseCase
import app.usecase5.PassRefundAmountQuery
import app.usecase5.PassSubscriptionFetcher
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.PassProductDetail
import com.brisavik.newbike.presentation.pass.purchase.PurchasePassState
import payment4.PaymentInfo

class PurchasePassViewModel internal constructor(
    initState: PurchasePassState,
    private val getPassProductDetail: GetPassProductDetailUseCase,
    private val getPassPolicyUrl: PassPolicyUrlUseCase,
    private val getPassSubscriptionInformation: PassSubscriptionFetcher,
    private val getPassRefundAmount: PassRefundAmountQuery,
    private val getMyPassDetail: GetMyPassDetailUseCase,
    private val buyPassProduct: PassPurchaseUseCase,
    private val changePassSubscription: ChangePassSubscriptionUseCase
) : MavericksViewModel<PurchasePassState>(initState) {
    init {
        requestPassPolicyUrl()

        // Runs on every transition of passAsync to Success, so each successful reload of the
        // product detail also reloads the subscription information.
        onAsync(PurchasePassState::passAsync, onSuccess = {
            loadPassSubscriptionInformation()
        })

        // Once both the subscription information and the pass are known, load the dependent data.
        onEach(
            PurchasePassState::subscriptionInformationAsync,
            PurchasePassState::pass
        ) { subscriptionInformationAsync, pass ->
            val subscriptionInformation = subscriptionInformationAsync() ?: return@onEach
            pass ?: return@onEach

            // The refund amount is fetched only for IMMEDIATE_CHANGEABLE, and my-pass detail is
            // fetched separately whenever checkCanChange() is true, so one update can start both
            // loads.
            if (pass.purchaseStatus == PassProductDetail.PurchaseStatus.IMMEDIATE_CHANGEABLE) {
                loadPassRefundAmount(subscriptionInformation.userPassId)
            }

            if (pass.purchaseStatus.checkCanChange()) {
                loadMyPassDetail(subscriptionInformation.userPassId)
            }
        }
    }

    private fun loadMyPassDetail(passId: String) {
        suspend { getMyPassDetail(passId) }.execute {
            copy(myPassAsync = it)
        }
    }

    private fun loadPassRefundAmount(passId: String) {
        suspend { getPassRefundAmount(passId) }.execute {
            copy(passRefundAmount = it)
        }
    }

    private fun loadPassSubscriptionInformation() {
        // retainValue keeps the previous subscription information inside Loading and Fail, so a
        // reload does not blank the value already shown.
        suspend { getPassSubscriptionInformation() }.execute(
            retainValue = PurchasePassState::subscriptionInformationAsync
        ) {
            copy(subscriptionInformationAsync = it)
        }
    }

    private fun requestPassPolicyUrl() {
        suspend { getPassPolicyUrl() }.execute {
            // Loading and Fail return the state unchanged, so a failed request leaves
            // passPolicyUrl at its earlier value.
            if (it is Success) {
                copy(passPolicyUrl = it())
            } else {
                this
            }
        }
    }

    fun requestChangePassSubscription(immediately: Boolean) = withState { state ->
        val passId = state.pass?.id
        // Ignores the call while a change is already in flight or before a pass with an id is
        // loaded, which prevents duplicate change requests.
        if (state.passSubscriptionChangeAsync !is Loading && passId != null) {
            suspend { changePassSubscription(passId, immediately) }.execute {
                copy(passSubscriptionChangeAsync = it)
            }
        }
    }

    fun requestPassProductDetail() = withState { state ->
        val passId = state.passId ?: return@withState
        suspend { getPassProductDetail(passId) }.execute {
            (if (it is Success) {
                copy(pass = it())
            } else {
                this
            }).copy(passAsync = it)
        }
    }

    fun requestPurchasePass(
        paymentInfo: PaymentInfo?,
        referrerAppScheme: String?,
        referrerVertical: String?
    ) = withState { state ->
        if (paymentInfo == null) return@withState
        // Without paymentInfo, with a purchase already loading, or with no loaded pass id, the
        // call returns without touching state.
        if (state.buyAsync is Loading) return@withState
        val passId = state.pass?.id ?: return@withState
        suspend {
            buyPassProduct(
                passId,
                paymentInfo,
                referrerAppScheme,
                referrerVertical
            )
        }.execute {
            copy(buyAsync = it)
        }
    }

    companion object : MavericksViewModelFactory<PurchasePassViewModel, PurchasePassState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PurchasePassState
        ): PurchasePassViewModel? {
            // Each koin.get() is resolved by the type of its constructor parameter, so these
            // arguments follow the constructor's parameter order.
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return PurchasePassViewModel(
                state,
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get()
            )
        }
    }
}
