/*
 * Formats a discount as its name followed by its requested date in parentheses.
 */
package com.kakao.parking.ui

import com.kakao.parking.data.model.Discount

import app.ui.util.strikethrough

import com.kakao.parking.util.DateFormatter

internal object DiscountLabelFormatter : (Discount) -> CharSequence {
    override fun invoke(discount: Discount): CharSequence {
        val formattedDate = DateFormatter.pickDateString(discount.requestedAt)
        // An applied discount is returned as plain text; an unapplied one gets the same text
        // struck through, so both stay visible in a list.
        return if (discount.applicated) {
            "${discount.name} ($formattedDate)"
        } else {
            "${discount.name} ($formattedDate)".strikethrough()
        }
    }
}
