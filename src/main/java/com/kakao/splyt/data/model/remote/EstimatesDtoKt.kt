/*
 * Converts remote estimates into the app's product model.
 */
package com.kakao.splyt.data.model.remote

import app.model.GrabProduct
import app.model.toCurrency
import app.model.toFare

/**
 * Arguments are positional, so they must keep GrabProduct's constructor order; fare ranges, expiry
 * and distance are not carried over.
 */
fun EstimatesDto.toGrabProduct(index: Int) = GrabProduct(
    product_srl,
    srl,
    product_logo_img_url,
    product_title,
    product_description,
    journey_eta,
    pickup_eta,
    currency.toCurrency(),
    index,
    fares.map(EstimatesDto.FareDto::toFare),
    product_tag_label
)
