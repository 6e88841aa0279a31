/*
 * Holds the insurance dialog's rows and the progress of an insurance URL request, and the
 * secondary constructor builds the rows once from InsuranceArgs.
 */
package com.kakao.rentcar.presentation.insurance

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class InsuranceDialogState(
    val insuranceViewDatas: List<InsuranceViewData>,
    val getInsuranceUrlAsync: Async<String> = Uninitialized,
) : MavericksState {
    // Header, driver insurances, divider, counterpart insurances
    constructor(args: InsuranceArgs) : this(args.insurances.let { insurances ->
      val driver = insurances.driver.map(InsuranceViewData::Item)
      val counterpart = insurances.counterpart.map(InsuranceViewData::Item)
      // The divider is added even when a list is empty, so no driver insurances still gives
      // Header, then Divider.
      listOf(InsuranceViewData.Header) +
          driver + InsuranceViewData.Divider + counterpart
    })
}
