/*
 * Holds the Mavericks state of the pass purchase detail screen: the selected pass id, the loaded
 * pass, the policy URL, and one Async per request, each starting Uninitialized.
 */
package com.brisavik.newbike.presentation.pass.purchase

import com.brisavik.newbike.domain.model.MyPassDetail
import com.brisavik.newbike.domain.model.PassProductDetail
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import com.brisavik.newbike.domain.model.SuccessBuyPassProduct
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import presentation.pass.purchase.PurchasePassDetailArgs

data class PurchasePassState(
    val passId: String? = null,
    val pass: PassProductDetail? = null,
    val passAsync: Async<PassProductDetail> = Uninitialized,
    val buyAsync: Async<SuccessBuyPassProduct> = Uninitialized,
    val passPolicyUrl: String? = null,
    val subscriptionInformationAsync: Async<PassSubscriptionInformation> = Uninitialized,
    val passRefundAmount: Async<Int?> = Uninitialized,
    val passSubscriptionChangeAsync: Async<Unit> = Uninitialized,
    val myPassAsync: Async<MyPassDetail> = Uninitialized
) : MavericksState {
    /**
     * Mavericks builds the initial state from the screen's PurchasePassDetailArgs, seeding only
     * passId and leaving every other field at its default.
     */
    constructor(args: PurchasePassDetailArgs) : this(passId = args.passId)

    /**
     * True while any of the five listed requests is Loading; passRefundAmount is not checked, so
     * its loading alone leaves this false.
     */
    val isLoading: Boolean
        get() = passAsync is Loading ||
            buyAsync is Loading ||
            subscriptionInformationAsync is Loading ||
            passSubscriptionChangeAsync is Loading ||
            myPassAsync is Loading
}
