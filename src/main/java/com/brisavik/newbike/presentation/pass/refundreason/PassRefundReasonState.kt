/*
 * Mavericks state for the refund reason screen: the pass id from the navigation args, the loaded
 * reasons, the selections and custom text, and the report request's status.
 */
package com.brisavik.newbike.presentation.pass.refundreason

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.PassRefundReason
import pass.refundreason.ui.PassRefundReasonArgs

data class PassRefundReasonState(
    val passId: String = "",
    val refundReasonList: Async<List<PassRefundReason>> = Uninitialized,
    val selectedReasonSet: Set<PassRefundReason> = setOf(),
    val userCustomReason: String = "",
    val reportAsync: Async<Unit> = Uninitialized
) : MavericksState {
    constructor(args: PassRefundReasonArgs) : this(
        passId = args.userPassId
    )

    /**
     * Report needs at least one selected reason; the custom text is not checked.
     */
    val enableReport: Boolean get() = selectedReasonSet.isNotEmpty()
    /**
     * True only if the last loaded reason is selected, e.g. [A, B, C] with C selected; false while
     * the list has no value or is empty.
     */
    val requireReason: Boolean get() {
        val reasonList = refundReasonList()
        return !reasonList.isNullOrEmpty() && selectedReasonSet.contains(reasonList.last())
    }
}
