package app.parking.mapper2

import android.content.Context
import app.operatingtime.PoiDetail
import app.payment.CouponMapper
import app.electro7.PoiDetailResp
import app.vertical.VerticalCode
import kotlin.math.roundToInt

/**
 * All three coupon groups are converted with the "PARKING" code. A missing group yields an empty
 * list. The response placeMeta feeds verticalInfo, while placeMeta itself is always null.
 */
fun PoiDetailResp.toDomain(context: Context): PoiDetail {
    return PoiDetail(
        poiId = this.cid,
        poiX = this.x,
        poiY = this.y,
        address = this.address,
        poiName = this.poiName,
        roadAddress = this.roadAddress,
        desc = this.desc,
        singlePrices = this.singlePrices?.map { it.toDomain() },
        productPrices = this.productPrices?.map { it.toDomain() },
        placeMeta = null,
        verticalInfo = this.placeMeta?.toDomain(context),
        parkingCoupons = this.couponGroup?.parkingCoupons?.let { CouponMapper.toVertical(it, context, "PARKING") } ?: emptyList(),
        valetCoupons = this.couponGroup?.valetCoupons?.let { CouponMapper.toVertical(it, context, "PARKING") } ?: emptyList(),
        electroCoupons = this.couponGroup?.electroCoupons?.let { CouponMapper.toVertical(it, context, "PARKING") } ?: emptyList()
    )
}

/**
 * Vertical codes other than these three map to a null verticalCode.
 */
fun PoiDetailResp.SinglePrice.toDomain(): PoiDetail.SinglePrice {
    return PoiDetail.SinglePrice(
        verticalCode = when (verticalCode) {
            PoiDetailResp.VerticalCode.PARKING -> VerticalCode.PARKING
            PoiDetailResp.VerticalCode.VALET -> VerticalCode.VALET
            PoiDetailResp.VerticalCode.ELECTRO -> VerticalCode.CAR_ELECTRO
            else -> null
        },
        price = this.priceStr
    )
}

/**
 * For example, an original of 10000 and a price of 7500 give 25. An original of 3000 and a price
 * of 2000 give 33.33, which rounds to 33. A price above the original gives a negative rate.
 */
fun PoiDetailResp.ProductPrice.toDomain(): PoiDetail.ProductPrice {
    // Discount as a rounded percentage of the original price
    val discountRate = if (originalPrice != null && originalPrice != 0 && price != null && price != 0) {
        ((originalPrice - price) * 100f / originalPrice).roundToInt()
    } else {
        // A missing or zero original price or price gives 0, which also avoids dividing by zero.
        0
    }

    // activated is true only for the exact status "ACTIVATED". Null tags and linkedVerticals
    // become empty lists.
    return PoiDetail.ProductPrice(
        productId = this.productId,
        verticalCode = this.verticalCode,
        name = this.name,
        price = this.price,
        originalPrice = this.originalPrice,
        discountRate = discountRate,
        activated = this.status == "ACTIVATED",
        description = this.desc,
        tags = this.tags ?: emptyList(),
        linkedVerticalCodes = this.linkedVerticals ?: emptyList(),
        meta = this.meta?.toDomain()
    )
}

fun PoiDetailResp.ProductPrice.ProductMeta.toDomain(): PoiDetail.ProductPrice.ProductMeta {
    return PoiDetail.ProductPrice.ProductMeta(
        garriVex = this.isGarriVex
    )
}

fun PoiDetailResp.PlaceMeta.toDomain(context: Context): PoiDetail.VerticalInfo {
    return PoiDetail.VerticalInfo(
        parking = this.parking?.toDomain(context),
        valet = this.valet?.toDomain(),
        electro = this.electro?.toDomain()
    )
}
