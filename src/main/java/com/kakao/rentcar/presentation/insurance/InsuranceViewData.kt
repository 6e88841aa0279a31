package com.kakao.rentcar.presentation.insurance

import com.kakao.rentcar.domain.entity.Insurance

/** The rows of the older insurance dialog: a header, insurance rows, and a divider between groups. */
sealed interface InsuranceViewData {
    object Header : InsuranceViewData

    data class Item(val insurance: Insurance) : InsuranceViewData

    object Divider : InsuranceViewData
}
