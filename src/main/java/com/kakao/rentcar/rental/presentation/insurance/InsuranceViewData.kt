/*
 * Row model for the insurance list: one data row per Insurance, plus singleton divider and
 * driver-heading rows.
 */
package com.kakao.rentcar.rental.presentation.insurance

import com.kakao.rentcar.rental.domain.entity.Insurance

internal sealed interface InsuranceViewData {
    data class InsuranceItem(val insurance: Insurance) : InsuranceViewData {
        override fun toString(): String = "Item(insurance=$insurance)"
    }
    object Divider : InsuranceViewData
    object DriverTitle : InsuranceViewData
}
