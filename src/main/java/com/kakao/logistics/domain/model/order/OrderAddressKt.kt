/*
 * Extension functions that read coordinates from an order address, judge whether it is filled in
 * enough, and convert it to a search history entry, each branching on the concrete subtype.
 */
@file:JvmName("OrderAddressKt")

package com.kakao.logistics.domain.model.order

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.t.library.core.model.Location
import app.ui.common3.AddressValidation
import app.ui.common3.ValidationResult

/**
 * RequestedOrderSteps and any other subtype have no location here and give null.
 */
fun OrderAddress.getLocation(): Location? {
    val target = this
    return if (target is OrderSteps) {
        Location(target.latitude, target.longitude)
    } else if (target is IncompleteOrderSteps) {
        Location(target.latitude, target.longitude)
    } else {
        null
    }
}

/**
 * Null or an unlisted subtype gives false, while OrderSteps and RequestedOrderSteps count as
 * filled without checking the validation.
 */
fun OrderAddress?.isValidlyFilled(validation: AddressValidation): Boolean {
    return when (this) {
        is OrderSteps -> true

        is RequestedOrderSteps -> {
            true
        }

        is IncompleteOrderSteps -> {
            listOf(
                validation.isValidDetailAddress,
                validation.isValidationUserPhone,
                validation.isValidationUserName,
            ).none {
                // An incomplete address passes only when every one of the three results is neither
                // Fail nor None.
                it is ValidationResult.Fail || it is ValidationResult.None
            }
        }

        else -> false
    }
}

fun OrderAddress.toLogisticsSearchHistory(
    target: LogisticsSearchHistory.Target? = null,
): LogisticsSearchHistory? {
    return when (this) {
        is OrderSteps -> {
            toLogisticsSearchHistory(
                target,
            )
        }

        is IncompleteOrderSteps -> {
            toLogisticsSearchHistory(
                target,
            )
        }

        else -> {
            // Subtypes other than these two, such as RequestedOrderSteps, produce no history
            // entry.
            null
        }
    }
}
