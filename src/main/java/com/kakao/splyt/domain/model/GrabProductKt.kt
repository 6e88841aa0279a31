@file:JvmName("GrabProductKt")

package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.CatalogDto
import com.kakao.splyt.data.dto.EstimatesDto
import java.text.DecimalFormat

fun EstimatesDto.toGrabProduct(order: Int):GrabProduct{
    // A null pickup ETA becomes -1 rather than null.
    return GrabProduct(
        srl, product_logo_img_url, product_title, product_description,
        journey_eta, pickup_eta ?: -1L, currency.toCurrency(),
        order = order, fares.map { it.toFare() }
    )
}

fun CatalogDto.toGrabProducts():List<GrabProduct>{
    // order is the estimate's position in the catalog, starting at 0.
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
    // Groups digits by threes, so 10250 prints as 10,250 when the separator is a comma.
    val df = DecimalFormat("###${currency.thousandsSeparator}##0")
    return df.format(toInt())
}
