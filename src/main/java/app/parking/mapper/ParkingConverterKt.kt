/*
 * Converts a PoiDetail, with its prices, parking info and coupons, into the parking UI's
 * CompositePoiDetail. PoiDetail.toParking is the entry point and hands each nested part to the
 * matching toParking extension. VerticalInfo leads to ParkingInfo, which in turn leads to price,
 * free-parking and operating-time info. Every function copies fields one by one, shares no state
 * and needs no call order. Nullable nested objects and lists stay null, non-null lists are mapped
 * in their original order, and enum or sealed values are translated through explicit when
 * branches.
 */
package app.parking.mapper

import app.operatingtime.OperatingTimeInfo
import app.operatingtime.ParkingInfo
import app.operatingtime.PoiDetail
import app.parking.ui.CompositePoiDetail
import app.payment6.VerticalCoupon

/**
 * Null singlePrices, productPrices or verticalInfo give null in the result. The three coupon lists
 * are non-null and each element goes through toCoupon, so an empty list gives an empty list.
 */
fun PoiDetail.toParking(): CompositePoiDetail {
    return CompositePoiDetail(
        cid = cid,
        x = x,
        y = y,
        poiName = poiName,
        address = address,
        roadAddress = roadAdress,
        desc = desc,
        singlePrices = singlePrices?.map { it.toParking() },
        productPrices = productPrices?.map { it.toParking() },
        verticalInfo = verticalInfo?.toParking(),
        parkingCoupons = parkingCoupons.map { it.toCoupon() },
        valetCoupons = valetCoupons.map { it.toCoupon() },
        electroCoupons = electroCoupons.map { it.toCoupon() },
    )
}

fun PoiDetail.SinglePrice.toParking(): CompositePoiDetail.SinglePrice {
    return CompositePoiDetail.SinglePrice(
        verticalCode = verticalCode,
        priceStr = priceStr,
    )
}

/**
 * tags and linkedVerticals are handed over with no per-element mapping. Only meta is converted,
 * and a null meta stays null.
 */
fun PoiDetail.ProductPrice.toParking(): CompositePoiDetail.ProductPrice {
    return CompositePoiDetail.ProductPrice(
        productId = productId,
        verticalCode = verticalCode,
        name = name,
        price = price,
        originalPrice = originalPrice,
        discountRate = discountRate,
        isActive = isActive,
        desc = desc,
        tags = tags,
        linkedVerticals = linkedVerticals,
        meta = meta?.toParking()
    )
}

fun PoiDetail.ProductPrice.ProductMeta.toParking() = CompositePoiDetail.ProductPrice.ProductMeta(
    isGarriVex = isGarriVex,
)

/**
 * A null parking gives a VerticalInfo whose parking is null, not a null VerticalInfo.
 */
fun PoiDetail.VerticalInfo.toParking(): CompositePoiDetail.VerticalInfo {
    return CompositePoiDetail.VerticalInfo(parking = parking?.toParking())
}

/**
 * An unrecognised exitType becomes UNKNOWN.
 */
fun ParkingInfo.toParking(): CompositePoiDetail.ParkingInfo {
    // A null freeParkingInfos stays null. parkingPriceInfo is non-null and is mapped in order, and
    // operatingInfos goes through OperatingTimeInfo.toParking.
    return CompositePoiDetail.ParkingInfo(
        parkingLotId = parkingLotId,
        freeParkingInfos = freeParkingInfos?.map { it.toParking() },
        parkingPriceInfo = parkingPriceInfo.map { it.toParking() },
        operatingInfos = operatingInfos.toParking(),
        photoes = photoes,
        tags = tags,
        parkingPathBenefit = parkingPathBenefit,
        isSupportParkingPath = isSupportParkingPath,
        isSupportParkingDiscountWhenUseNavi = isSupportParkingDiscountWhenUseNavi,
        parkingDiscountBenefit = parkingDiscountBenefit,
        exitType = exitType.toExitType(),
        monthlyPrice = monthlyPrice,
        showOccupancy = showOccupancy,
        showPredictInfo = showPredictInfo,
    )
}

/**
 * Each of the six listed constants is matched by its own branch to the target constant of the same
 * name, so nothing here depends on enum names at runtime.
 */
private fun ParkingInfo.ExitType.toExitType(): CompositePoiDetail.ParkingInfo.ExitType {
    return when (this) {
        ParkingInfo.ExitType.NOPE_CONNECTED -> CompositePoiDetail.ParkingInfo.ExitType.NOPE_CONNECTED
        ParkingInfo.ExitType.LPR_CONNECTED -> CompositePoiDetail.ParkingInfo.ExitType.LPR_CONNECTED
        ParkingInfo.ExitType.BEACON_CONNECTED -> CompositePoiDetail.ParkingInfo.ExitType.BEACON_CONNECTED
        ParkingInfo.ExitType.GATE_KEEPER_CONNECTED -> CompositePoiDetail.ParkingInfo.ExitType.GATE_KEEPER_CONNECTED
        ParkingInfo.ExitType.TICKET_ONLY -> CompositePoiDetail.ParkingInfo.ExitType.TICKET_ONLY
        ParkingInfo.ExitType.NON_PARTNER_SHIP -> CompositePoiDetail.ParkingInfo.ExitType.NON_PARTNER_SHIP
        else -> CompositePoiDetail.ParkingInfo.ExitType.UNKNOWN
    }
}

fun ParkingInfo.FreeParkingInfo.toParking(): CompositePoiDetail.ParkingInfo.FreeParkingInfo {
    return CompositePoiDetail.ParkingInfo.FreeParkingInfo(
        cid = cid,
        imageUrl = imageUrl,
        condition = condition,
        placeName = placeName,
        freeParkingType = freeParkingType.toParking(),
        representative = representative,
    )
}

fun ParkingInfo.FreeParkingInfo.FreeParkingType.toParking(): CompositePoiDetail.ParkingInfo.FreeParkingInfo.FreeParkingType {
    // There is no else, so the branches must cover every subtype of the sealed source type; adding
    // a subtype stops this from compiling until a branch is added. Each branch copies value
    // unchanged.
    return when (this) {
        is ParkingInfo.FreeParkingInfo.FreeParkingType.Time -> {
            CompositePoiDetail.ParkingInfo.FreeParkingInfo.FreeParkingType.Time(this.value)
        }

        is ParkingInfo.FreeParkingInfo.FreeParkingType.Rate -> {
            CompositePoiDetail.ParkingInfo.FreeParkingInfo.FreeParkingType.Rate(this.value)
        }

        is ParkingInfo.FreeParkingInfo.FreeParkingType.Price -> {
            CompositePoiDetail.ParkingInfo.FreeParkingInfo.FreeParkingType.Price(this.value)
        }
    }
}

/**
 * No unit conversion happens here: extraUnitTime and basicUnitTime are copied as they are.
 */
fun ParkingInfo.PriceInfo.toParking(): CompositePoiDetail.ParkingInfo.PriceInfo {
    return CompositePoiDetail.ParkingInfo.PriceInfo(
        extraPrice = extraPrice,
        extraUnitTime = extraUnitTime,
        basicPrice = basicPrice,
        basicUnitTime = basicUnitTime,
        monthlyPrice = monthlyPrice,
        maxPrice = maxPrice,
        maxPriceTypeStr = maxPriceTypeStr,
        displayDays = displayDays,
    )
}

/**
 * All six times pass through in the form the source holds them, with no parsing here.
 */
fun OperatingTimeInfo.toParking(): CompositePoiDetail.ParkingInfo.OperatingTimeInfo {
    return CompositePoiDetail.ParkingInfo.OperatingTimeInfo(
        weekdayStartTime = weekdayStartTime,
        weekdayEndTime = weekdayEndTime,
        saturdayStartTime = saturdayStartTime,
        saturdayEndTime = saturdayEndTime,
        holidayStartTime = holidayStartTime,
        holidayEndTime = holidayEndTime,
    )
}

/**
 * Used only for the three coupon lists in PoiDetail.toParking. Every field but discount is copied,
 * and discount is translated by its subtype.
 */
private fun VerticalCoupon.toCoupon(): CompositePoiDetail.VerticalCoupon {
    return CompositePoiDetail.VerticalCoupon(
        id = id,
        name = name,
        enabled = enabled,
        description = description,
        discount = discount.toDiscount(),
        expiredAt = expiredAt,
    )
}

private fun VerticalCoupon.Discount.toDiscount(): CompositePoiDetail.VerticalCoupon.CouponDiscount {
    // The branches are exhaustive over the sealed Discount subtypes. A RateDiscount keeps both
    // rate and its cap maxDiscountAmt, while an AmountDiscount carries only amount.
    return when (this) {
        is VerticalCoupon.Discount.AmountDiscount -> {
            CompositePoiDetail.VerticalCoupon.CouponDiscount.AmountDiscount(this.amount)
        }

        is VerticalCoupon.Discount.RateDiscount -> {
            CompositePoiDetail.VerticalCoupon.CouponDiscount.RateDiscount(
                rate = this.rate,
                maxDiscountAmt = this.maxDiscountAmt
            )
        }
    }
}
