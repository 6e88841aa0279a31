/*
 * Holds the dialog's list rows, built once from the dialog args.
 */
package com.kakao.rentcar.rental.presentation.insurance

import app.insurance.InsuranceDialogArgs
import com.airbnb.mvrx.MavericksState

internal data class InsuranceDialogState(
    val insuranceViewDatas: List<InsuranceViewData>,
) : MavericksState {
    /**
     * Rows run in this order: driver title, driver items, divider, then counterpart items. For
     * example, two driver and one counterpart insurance give five rows; with both lists empty,
     * only the title and divider remain.
     */
    constructor(args: InsuranceDialogArgs) : this(
        insuranceViewDatas = args.insurances.let { insurances ->
            listOf<InsuranceViewData>(InsuranceViewData.DriverTitle) +
                insurances.driver.map(InsuranceViewData::InsuranceItem) +
                InsuranceViewData.Divider +
                insurances.counterpart.map(InsuranceViewData::InsuranceItem)
        }
    )
}
