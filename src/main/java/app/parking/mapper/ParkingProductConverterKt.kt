/*
 * Converts a ProductDetail into a CompositeProductDetail, starting from ProductDetail.toParking,
 * which builds the package info and, when present, the review. The package info maps each detail
 * to a Product and each image to an Image, keeping their order. A detail's meta has its enum
 * fields converted by constant name. The helpers are private and hold no state.
 */
package app.parking.mapper

import product.detail.ProductDetail
import product.detail2.CompositeProductDetail

/**
 * productInfo is required, while a null review gives a null review.
 */
fun ProductDetail.toParking(): CompositeProductDetail {
    return CompositeProductDetail(
        packageInfo = productInfo.toPackageInfo(),
        review = review?.toReview(),
    )
}

private fun ProductDetail.ProductInfo.toPackageInfo(): CompositeProductDetail.PackageInfo {
    return CompositeProductDetail.PackageInfo(
        id = id,
        name = name,
        poiName = poiName,
        description = description,
        status = status,
        amount = amount,
        originalAmount = originalAmount,
        cautions = cautions,
        products = details.map { it.toDetail() },
        images = images.map { it.toImage() },
    )
}

private fun ProductDetail.Image.toImage() = CompositeProductDetail.Image(
    id = id,
    url = url,
)

/**
 * Each of these three looks up the target constant whose name equals the source's name. valueOf
 * throws IllegalArgumentException when the target enum has no constant of that name, so every
 * source constant needs a same-named counterpart.
 */
private fun ProductDetail.Detail.Meta.MetaCategory.toCategory() = CompositeProductDetail.Product.Meta.TicketCategory.valueOf(this.name)
private fun ProductDetail.Detail.Meta.MetaPaymentType.toPaymentType() = CompositeProductDetail.Product.Meta.PaymentType.valueOf(this.name)
private fun ProductDetail.Detail.Meta.MetaWeekApply.toWeekApply() = CompositeProductDetail.Product.Meta.WeekPassType.valueOf(this.name)
/**
 * Null enum fields stay null and never reach valueOf.
 */
private fun ProductDetail.Detail.Meta.toGarriVex() = CompositeProductDetail.Product.Meta(
    garriVexItemId = garriVexItemId,
    paymentType = paymentType?.toPaymentType(),
    category = category?.toCategory(),
    weekApply = weekApply?.toWeekApply(),
    appliedYear = appliedYear,
    appliedMonth = appliedMonth,
    seasonCode = seasonCode,
)

private fun ProductDetail.Detail.toDetail() = CompositeProductDetail.Product(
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
