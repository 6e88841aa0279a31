package app.parking.mapper

import product.detail.ProductDetail
import product.detail2.CompositeProductDetail

/**
 * A missing review stays null instead of being replaced by a default.
 */
fun ProductDetail.toParking(): CompositeProductDetail {
    return CompositeProductDetail(
        productInfo = productInfo.toProductInfo(),
        review = review?.toReview(),
    )
}

private fun ProductDetail.ProductInfo.toProductInfo(): CompositeProductDetail.ProductInfo {
    return CompositeProductDetail.ProductInfo(
        id = id,
        name = name,
        poiName = poiName,
        description = description,
        status = status,
        amount = amount,
        originalAmount = originalAmount,
        cautions = cautions,
        details = details.map { it.toDetail() },
        images = images.map { it.toImage() },
    )
}

private fun ProductDetail.Image2.toImage() = CompositeProductDetail.Image2(
    id = id,
    url = url,
)

/**
 * These map enums by constant name through valueOf. It throws IllegalArgumentException when the
 * target enum has no constant of the same name, so each pair of enums must keep matching names.
 */
private fun ProductDetail.DetailItem.DetailMeta.MetaCategory.toCategory() = CompositeProductDetail.Product.Meta2.TicketCategory.valueOf(this.name)
private fun ProductDetail.DetailItem.DetailMeta.MetaPaymentType.toPaymentType() = CompositeProductDetail.Product.Meta2.PaymentType.valueOf(this.name)
private fun ProductDetail.DetailItem.DetailMeta.MetaWeekApply.toWeekApply() = CompositeProductDetail.Product.Meta2.WeekPassType.valueOf(this.name)
/**
 * Null enum fields stay null and never reach valueOf. seasonCode is copied into vehicleType.
 */
private fun ProductDetail.DetailItem.DetailMeta.toGarriVex() = CompositeProductDetail.Product.Meta2(
    garriVexItemId = garriVexItemId,
    paymentType = paymentType?.toPaymentType(),
    category = category?.toCategory(),
    weekApply = weekApply?.toWeekApply(),
    appliedYear = appliedYear,
    appliedMonth = appliedMonth,
    vehicleType = seasonCode,
)

private fun ProductDetail.DetailItem.toDetail() = CompositeProductDetail.Product(
    name = name,
    location = location,
    serviceHours = serviceHours,
    amount = amount,
    providerId = providerId,
    isParkingGarriVex = isParkingGarriVex,
    meta = meta?.toGarriVex(),
)

private fun ProductDetail.Review.toReview() = CompositeProductDetail.Review(
    averageScore = averageScore,
    totalCount = totalCount,
)
