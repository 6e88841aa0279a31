/*
 * Maps the remote product DTO and its nested fare DTOs into the Product model, field by field.
 */
package app.model3

import com.kakao.galnemex.data.model.remote.ProductDto
import com.kakao.galnemex.domain.model.remote.toCurrency

/**
 * The type string is matched against each FareType value, and an unmatched string throws
 * IllegalArgumentException, failing the whole product conversion.
 */
fun ProductDto.FareDto.toFare() = Product.Fare(
    amount = amount,
    type = Product.FareType.values().firstOrNull { it.value == type } ?: throw IllegalArgumentException("$type to FareType convert error"),
    typeLabel = type_label
)

fun ProductDto.JourneyFareDto.toJourneyFare() = Product.JourneyFare(min, max)

/**
 * Fares are converted in list order, so one bad fare aborts toProduct.
 */
fun ProductDto.toProduct() = Product(
    srl = srl,
    journeyFare = journey_fare.toJourneyFare(),
    journeyEta = journey_eta,
    expireDt = expire_dt,
    distance = distance,
    movingPath = moving_path,
    currency = currency.toCurrency(),
    fares = fares.map { it.toFare() },
    productTitle = product_title,
    productLogoImgUrl = product_logo_img_url,
    productDescription = product_description
)
