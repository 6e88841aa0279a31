/*
 * Converts the product-detail response DTOs into the ProductDetail domain model by nesting
 * extension functions: the top-level mapper calls the ProductInfo mapper, which maps every Detail
 * and Image, and each Detail maps its optional Meta and that Meta's three enums. Most fields are
 * copied as they are, a few are turned into flags, and null optional parts stay null or become
 * empty lists.
 */
package beldavex.mapper

import product.detail.ProductDetail
import product.detail3.ProductDetailResp

/**
 * The review is optional, so a missing review stays null in the domain object instead of failing
 * the mapping.
 */
fun ProductDetailResp.toDomain(): ProductDetail {
    return ProductDetail(
        productInfo = productInfo.toDomain(),
        review = review?.toDomain()
    )
}

/**
 * status becomes true only for the exact string "ACTIVATED", so any other value or casing reads as
 * false. A null images list becomes an empty list, but details is mapped directly.
 */
fun ProductDetailResp.ProductInfo.toDomain(): ProductDetail.ProductInfo {
    return ProductDetail.ProductInfo(
        id = id,
        name = name,
        poiName = poiName,
        description = description,
        status = status == "ACTIVATED",
        amount = amount,
        originalAmount = originalAmount,
        cautions = cautions,
        details = details.map { it.toDomain() },
        images = images?.map { it.toDomain() } ?: emptyList()
    )
}

/**
 * isParkingGarriVex is true only when categoryCode equals "PARKING_SEASON_TICKET". The response's
 * productCode is exposed under the domain name verticalCodeForPayment.
 */
fun ProductDetailResp.Detail.toDomain(): ProductDetail.Detail {
    return ProductDetail.Detail(
        name = name,
        location = location,
        serviceHours = serviceHours,
        amount = amount,
        providerId = providerId,
        isParkingGarriVex = categoryCode == "PARKING_SEASON_TICKET",
        meta = meta?.toDomain(),
        verticalCodeForPayment = productCode,
    )
}

fun ProductDetailResp.Review.toDomain(): ProductDetail.Review {
    return ProductDetail.Review(
        averageScore = averageScore,
        totalCount = totalCount
    )
}

fun ProductDetailResp.Image.toDomain(): ProductDetail.Image {
    return ProductDetail.Image(
        id = id,
        url = url
    )
}

fun ProductDetailResp.Detail.Meta.toDomain(): ProductDetail.Detail.Meta {
    return ProductDetail.Detail.Meta(
        garriVexItemId = garriVexItemId,
        paymentType = paymentType?.toDomain(),
        category = category?.toDomain(),
        weekApply = weekApply?.toDomain(),
        appliedYear = appliedYear,
        appliedMonth = appliedMonth,
        seasonCode = seasonCode
    )
}

/**
 * This and the next two mappers match enum constants by name through valueOf, which throws
 * IllegalArgumentException if the domain enum has no constant with the same name.
 */
fun ProductDetailResp.Detail.Meta.PaymentType.toDomain(): ProductDetail.Detail.Meta.MetaPaymentType {
    return ProductDetail.Detail.Meta.MetaPaymentType.valueOf(this.name)
}

fun ProductDetailResp.Detail.Meta.TicketCategory.toDomain(): ProductDetail.Detail.Meta.MetaCategory {
    return ProductDetail.Detail.Meta.MetaCategory.valueOf(this.name)
}

fun ProductDetailResp.Detail.Meta.WeekApply.toDomain(): ProductDetail.Detail.Meta.MetaWeekApply {
    return ProductDetail.Detail.Meta.MetaWeekApply.valueOf(this.name)
}
