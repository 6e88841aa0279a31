package com.kakao.parking.ui

import com.kakao.parking.data.model.Discount

import common.strikethrough

import date.pickDateString

internal object DiscountLabelFormatter : (Discount) -> CharSequence {
    override fun invoke(discount: Discount): CharSequence {
        val formattedDate = discount.requestedAt.pickDateString()
        // The text is the same either way; a discount that was not applied is struck through, not
        // hidden.
        return if (discount.applicated) {
            "${discount.name} ($formattedDate)"
        } else {
            "${discount.name} ($formattedDate)".strikethrough()
        }
    }
}
