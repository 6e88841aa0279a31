/*
 * Holds the Mavericks screen state for an agreements screen: the async loading of the agreement
 * list, the async result of submitting it, and two check-box flags.
 */
package com.kakao.t.platform_v2.ui

import agreement.AgreementVo
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState

data class AgreementsState(
    val agreements: Async<List<AgreementVo>> = Uninitialized,
    val isSuccessAgreements: Async<Boolean> = Uninitialized,
    // 모든 항목 체크 (필수 + 선택)
    val areAllItemsChecked: Boolean = false,
    // 필수 항목만 체크
    val areRequiredAllItemsChecked: Boolean = false,
) : MavericksState
