/*
 * Converts a POI detail response into PoiDetail. Single prices and product prices go through their
 * own mappers, and placeMeta is split into parking, valet and electro sections. Only the parking
 * section takes the Context, which is passed down from the top-level call.
 */
package app.parking.mapper2

import android.content.Context
import app.operatingtime.PoiDetail
import app.parking.mapper.toVertical
import app.electro7.PoiDetailResp
import app.vertical3.VerticalCode
import kotlin.math.roundToInt

/**
 * All three coupon groups are converted by the coupon mapper (toVertical). A missing group yields an empty
 * list. The response placeMeta feeds verticalInfo; the favorite is left null here (PoiDetailLoader fills it).
 */
fun PoiDetailResp.toDomain(context: Context): PoiDetail {
    // Unlike the coupon lists, singlePrices and productPrices stay null when the response leaves
    // them out.
    return PoiDetail(
        cid = this.cid,
        x = this.x,
        y = this.y,
        address = this.address,
        poiName = this.poiName,
        roadAdress = this.roadAddress,
        desc = this.desc,
        singlePrices = this.singlePrices?.map { it.toDomain() },
        productPrices = this.productPrices?.map { it.toDomain() },
        favorite = null,
        verticalInfo = this.placeMeta?.toDomain(context),
        parkingCoupons = this.couponGroup?.parkingCoupons?.map { it.toVertical() } ?: emptyList(),
        valetCoupons = this.couponGroup?.valetCoupons?.map { it.toVertical() } ?: emptyList(),
        electroCoupons = this.couponGroup?.electroCoupons?.map { it.toVertical() } ?: emptyList()
    )
}

fun PoiDetailResp.SinglePrice.toDomain(): PoiDetail.SinglePrice {
    return PoiDetail.SinglePrice(
        verticalCode = when (verticalCode) {
            // ELECTRO is renamed to CAR_ELECTRO, and any other response code leaves verticalCode
            // null.
            PoiDetailResp.VerticalCode.PARKING -> VerticalCode.PARKING
            PoiDetailResp.VerticalCode.VALET -> VerticalCode.VALET
            PoiDetailResp.VerticalCode.ELECTRO -> VerticalCode.CAR_ELECTRO
            else -> null
        },
        priceStr = this.priceStr
    )
}

/**
 * The float multiplication keeps the fraction until rounding. An original of 10000 and a price of
 * 7500 give 25, and 10000 with 6667 gives 33.33, which rounds to 33. A null or zero value on
 * either side gives 0. isActive is true only for the exact status "ACTIVATED".
 */
fun PoiDetailResp.ProductPrice.toDomain(): PoiDetail.ProductPrice {
    // Discount as a rounded percentage of the original price
    val discountRate = if (originalPrice != null && originalPrice != 0 && price != null && price != 0) {
        ((originalPrice - price) * 100f / originalPrice).roundToInt()
    } else {
        0
    }

    return PoiDetail.ProductPrice(
        productId = this.productId,
        verticalCode = this.verticalCode,
        name = this.name,
        price = this.price,
        originalPrice = this.originalPrice,
        discountRate = discountRate,
        isActive = this.status == "ACTIVATED",
        desc = this.desc,
        tags = this.tags ?: emptyList(),
        linkedVerticals = this.linkedVerticals ?: emptyList(),
        meta = this.meta?.toDomain()
    )
}

fun PoiDetailResp.ProductPrice.ProductMeta.toDomain(): PoiDetail.ProductPrice.ProductMeta {
    return PoiDetail.ProductPrice.ProductMeta(
        isGarriVex = this.isGarriVex
    )
}

/**
 * A section missing from the response stays null in VerticalInfo.
 */
fun PoiDetailResp.PlaceMeta.toDomain(context: Context): PoiDetail.VerticalInfo {
    return PoiDetail.VerticalInfo(
        parking = this.parking?.toDomain(context),
        valet = this.valet?.toDomain(),
        electro = this.electro?.toDomain()
    )
}
