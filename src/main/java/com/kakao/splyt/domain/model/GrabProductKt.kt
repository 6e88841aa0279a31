/*
 * Maps catalog and estimate DTOs into GrabProduct and Fare models, and formats amounts using a
 * currency's thousands separator.
 */
@file:JvmName("GrabProductKt")

package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.CatalogDto
import com.kakao.splyt.data.dto.EstimatesDto
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * A null pickup ETA becomes -1.
 */
fun EstimatesDto.toGrabProduct(order: Int):GrabProduct{
    return GrabProduct(
        srl, product_logo_img_url, product_title, product_description,
        journey_eta, pickup_eta ?: -1L, currency.toCurrency(),
        order = order, fares.map { it.toFare() }
    )
}

/**
 * Each product's order is its index in the estimates list, so the first product gets 0.
 */
fun CatalogDto.toGrabProducts():List<GrabProduct>{
    return estimates.mapIndexed { index, estimatesDto -> estimatesDto.toGrabProduct(index) }
}

fun EstimatesDto.FareDto.toFare():Fare{
    return Fare(type, type_label, amount)
}

/**
 * KRW -> 10,250
 * @return String formatted
 */
fun Long.formatMoneyWithCurrency(currency: Currency):String{
    // Groups digits by threes with the currency's separator (none when it is empty).
    val separator = currency.thousandsSeparator.firstOrNull()
    // With ',' the value 10250 prints as 10,250, and the pattern always keeps at least one digit,
    // so 0 prints as 0.
    val df = DecimalFormat("#,##0", DecimalFormatSymbols().apply { separator?.let { groupingSeparator = it } })
        .apply { isGroupingUsed = separator != null }
    return df.format(this)
}
