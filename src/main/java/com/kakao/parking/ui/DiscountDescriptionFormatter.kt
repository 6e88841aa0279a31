/*
 * Turns a discount into a label of its name followed by its request date in parentheses, struck
 * through when the discount was not applied.
 */
package com.kakao.parking.ui

import com.kakao.parking.api.model.Discount
import com.kakao.parking.util.DateFormatter
import app.ui.util.strikethrough

internal object DiscountDescriptionFormatter : (Discount) -> CharSequence {
    override fun invoke(discount: Discount): CharSequence {
        // Both branches build identical text. Only the non-applied case wraps it with
        // strikethrough, so a rejected discount still shows its name and date, but crossed out.
        return if (discount.applicated) {
            "${discount.name} (${DateFormatter.pickDateString(discount.requestedAt)})"
        } else {
            "${discount.name} (${DateFormatter.pickDateString(discount.requestedAt)})".strikethrough()
        }
    }
}
