/*
 * Immutable Mavericks state for an agreement screen: the agreement list load, the submit result,
 * and two check flags that start false.
 */
package com.kakao.t.platformcore.presenter.agreement

import agreement.AgreementVo
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class AgreementsState constructor(
    val agreements: Async<List<AgreementVo>> = Uninitialized,
    val isSuccessAgreements: Async<Boolean> = Uninitialized,
    val areAllItemsChecked: Boolean = false,
    val areRequiredAllItemsChecked: Boolean = false
) : MavericksState
