/*
 * Builds a ParkingLotItem for the recommendation list from a ParkingLot. It derives a coupon
 * discount label, a payment-method label, a walking or lot-ownership line with its colour, and a
 * full-lot flag. It then copies the identifiers, photo, name and tags through. Labels that do not
 * apply are left null.
 */
package com.kakao.parking.data.model

import android.content.Context
import androidx.core.content.ContextCompat
import app.resource2.ColorIds
import app.res.StringResourceIds
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.api.model.ExitType
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.extension.toComma
import app.result2.Mapper
import app.ui.util.applyBold
import app.ui.util.format

internal class ParkingLotItemMapper(
    private val context: Context
) : Mapper<ParkingLot, ParkingLotItem> {
    private fun getString(resId: Int, vararg dictionary: Pair<String, Any?>): String {
        return context.getString(resId).format(*dictionary).toString()
    }

    override fun mapOf(payload: ParkingLot): ParkingLotItem {
        // A missing usableState counts as pickable.
        val isPickable = payload.usableState?.isPickable() ?: true
        // 쿠폰 가능
        val discount = if (!payload.usableAuto && !payload.onlyOnSite && payload.discountAmount != null && payload.couponUsable) {
            // 주차장 즉시 할인
            getString(
                StringResourceIds.parking_recommend_discount_coupon,
                Pair("coupon_price", payload.discountAmount?.toComma().orEmpty())
            )
        } else {
            null
        }

        // When usableAuto and onlyOnSite are both true, the automatic-payment label wins.
        val autoPay = if (payload.usableAuto) {
            // 간편결제 가능
            context.getString(StringResourceIds.parking_auto_pass_title)
        } else if (payload.onlyOnSite) {
            // 현장결제
            context.getString(StringResourceIds.parking_only_onsite)
        } else {
            null
        }

        val isPartnership = payload.exitType != ExitType.NON_PARTNERSHIP
        val route = payload.route
        val walkMinute: CharSequence?
        val walkMinuteColor: Int
        // A walking line needs a route and a partnership lot. On-site-only lots qualify even when
        // not pickable. The minute value is filled into the string after the distance in metres is
        // appended.
        if ((isPickable || payload.onlyOnSite) && isPartnership && route != null) {
            walkMinute = (context.getString(StringResourceIds.parking_recommend_min_walk) + " (${route.distance}m)")
                .format(Pair("minute", route.timeOnWalk()))
                .applyBold(context)
            walkMinuteColor = ContextCompat.getColor(context, ColorIds.primary1)
        } else if (!isPartnership && payload.publicService == true) {
            // 공영주차장
            walkMinute = context.getString(StringResourceIds.parking_recommend_public_parking_lot)
            walkMinuteColor = ContextCompat.getColor(context, ColorIds.neutral3)
        } else if (!isPartnership && payload.publicService == false) {
            // 사유주차장
            walkMinute = context.getString(StringResourceIds.parking_recommend_private_parking_lot)
            walkMinuteColor = ContextCompat.getColor(context, ColorIds.neutral3)
        } else {
            walkMinute = null
            walkMinuteColor = 0
        }

        val isServiceProduct = payload.hasAdditionalItem(AdditionalProduct.ProductType.WASH)
        // A lot with a WASH additional product never shows the predicted-full flag.
        val displayFull = !isServiceProduct && payload.predictFull
        return ParkingLotItem(
            payload.id,
            discount,
            autoPay,
            payload.mainPhotoThumb,
            isPartnership,
            walkMinute,
            walkMinuteColor,
            displayFull,
            isServiceProduct,
            payload.name,
            payload.tags,
            payload
        )
    }
}
