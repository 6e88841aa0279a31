/*
 * Mavericks state for the insurance filter: the full list of types and the chosen set.
 * @PersistState saves both so they survive process recreation. The secondary constructor lets
 * Mavericks seed the initial state from the dialog args.
 */
package com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import age.filter.ui.InsuranceFilterDialogArgs
import kotlin.collections.emptyList
import kotlin.collections.emptySet

data class InsuranceFilteringState(
    @PersistState
    val totalInsurance: List<InsuranceType> = emptyList(),
    @PersistState
    val selectedInsurance:Set<InsuranceType> = emptySet()
):MavericksState{
    constructor(args: InsuranceFilterDialogArgs): this(
        totalInsurance = args.totalInsurance,
        selectedInsurance = args.initSelectedInsurance
    )
}
