/*
 * Converts data-layer value objects into domain models through top-level extension functions, one
 * per source type, each standing alone with no shared state and no required call order. The
 * recurring work is turning enum-like strings into enum constants, and each mapper picks its own
 * policy: exact valueOf that throws, runCatching with an UNKNOWN-style fallback, case-insensitive
 * lookup that yields null, or an exception that aborts the whole mapping. Pass validity is always
 * taken from isValidPass on the expiration value rather than from a server flag. The remaining
 * fields are mostly renamed one-to-one.
 */
package com.brisavik.newbike.data.model.mapper

import app.di18.isValidPass
import app.usecase5.ServiceAreaType
import app.usecase5.toLocation
import com.brisavik.newbike.data.model.CompletePreCheckVO
import com.brisavik.newbike.data.model.CouponVO
import com.brisavik.newbike.data.model.GalleNoVO
import com.brisavik.newbike.data.model.PassProductDetailVO
import com.brisavik.newbike.data.model.PassProductListVO
import com.brisavik.newbike.data.model.PassProductVO
import com.brisavik.newbike.data.model.PassRetroactiveVo
import com.brisavik.newbike.data.model.PassSubscriptionInformationVO
import com.brisavik.newbike.data.model.PassVO
import com.brisavik.newbike.data.model.PropertiesImagesVO
import com.brisavik.newbike.data.model.PropertiesMainFilterVO
import com.brisavik.newbike.data.model.PropertiesPassRefundReasonVO
import com.brisavik.newbike.data.model.PropertiesRegionVO
import com.brisavik.newbike.data.model.ReservationPropertiesVo
import com.brisavik.newbike.data.model.ReservationTripVo
import com.brisavik.newbike.data.model.SuccessBuyPassProductVo
import com.brisavik.newbike.data.model.UserPassDetailVO
import com.brisavik.newbike.data.model.UserPassVO
import com.brisavik.newbike.domain.model.BatteryImage
import com.brisavik.newbike.domain.model.CompletePreCheck
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceFilter
import com.brisavik.newbike.domain.model.MyPassContent
import com.brisavik.newbike.domain.model.MyPassDetail
import com.brisavik.newbike.domain.model.MyPassThumbnail
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.PassBanner
import com.brisavik.newbike.domain.model.PassProductDetail
import com.brisavik.newbike.domain.model.PassProductThumbnail
import com.brisavik.newbike.domain.model.PassRefundReason
import com.brisavik.newbike.domain.model.PassSubType
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import com.brisavik.newbike.domain.model.PassType
import com.brisavik.newbike.domain.model.PinImage
import com.brisavik.newbike.domain.model.RefundPolicies
import com.brisavik.newbike.domain.model.RegionBanner
import com.brisavik.newbike.domain.model.Reservation
import com.brisavik.newbike.domain.model.ReservationProperties
import com.brisavik.newbike.domain.model.SuccessBuyPassProduct
import com.brisavik.newbike.domain.model.SuccessRefundLastTrip
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.vertical.BikeException
import payment4.Coupon2
import java.util.Locale

/**
 * Maps every device type name one-to-one, so the result list has the same length as device_types,
 * with null and unrecognized names both becoming Device.Type.UNKNOWN; the last four constructor
 * slots are filled positionally with nulls and an empty list.
 */
fun PropertiesMainFilterVO.toMainFilterItem(): DeviceFilter {
    return DeviceFilter(
        id = this.id,
        iconImageUrl = this.icon_img_url,
        title = this.name,
        containTypes = this.device_types.map { name ->
            name?.let {
                // valueOf matches only the exact constant name, so a name that differs only in
                // letter case also falls to UNKNOWN here, unlike the ignoreCase lookups used for
                // device types further down.
                runCatching {
                    Device.Type.valueOf(it)
                }.getOrDefault(
                    Device.Type.UNKNOWN
                )
            } ?: Device.Type.UNKNOWN
        },
        null,
        null,
        null,
        emptyList()
    )
}

/**
 * Arguments are positional, so their order must follow PinImage's parameter order; swapping two
 * arguments of the same type would still compile.
 */
fun PropertiesImagesVO.PinImageVo.toPinImage(): PinImage {
    return PinImage(
        this.partner,
        this.device_type,
        this.active,
        this.clustering,
        this.default_pin,
        this.pin100,
        this.pin70,
        this.pin40,
        this.pin0,
        this.active100,
        this.active70,
        this.active40,
        this.active0
    )
}

/**
 * Positional like toPinImage: the four full-size battery images come first, then the four small
 * variants, in the same order.
 */
fun PropertiesImagesVO.BatteryImageVo.toBatteryImage(): BatteryImage {
    return BatteryImage(
        this.battery_0_40,
        this.battery_40_70,
        this.battery_70_100,
        this.battery_100,
        this.battery_small_0_40,
        this.battery_small_40_70,
        this.battery_small_70_100,
        this.battery_small_100,
    )
}

/**
 * Positional copy of the four banner fields in constructor order.
 */
fun PropertiesRegionVO.RegionBannerVO.toRegionBanner(): RegionBanner {
    return RegionBanner(
        id, image, bg_color, link
    )
}

/**
 * The device is supplied by the caller rather than read from the VO; status uses
 * Trip.Status.valueOf, so an unrecognized status string throws and no Reservation is produced.
 */
fun ReservationTripVo.toReservation(device: Device): Reservation {
    return Reservation(
        id = id,
        status = Trip.Status.valueOf(status),
        reservationLocation = reservation_loc.toLocation(),
        device = device,
        walkEstimateSecond = walk_estimate_sec,
        reservationStartDateTime = reservation_dt,
        reservationMaxSecond = reservation_max_sec,
        couponId = coupon_id
    )
}

/**
 * Pure renaming; max_available_count_per_hour becomes maxAvailableCount, dropping the per-hour
 * qualifier from the name.
 */
fun ReservationPropertiesVo.toReservationProperties(): ReservationProperties {
    return ReservationProperties(
        maxSecond = max_sec,
        penaltySecond = penalty_sec,
        maxAvailableCount = max_available_count_per_hour,
        nextReservationAvailableDateTime = next_reservation_available_dt,
        penaltyEndDateTime = penalty_end_dt,
        nextReservationAvailable = next_reservation_available,
    )
}

/**
 * Each entry in data becomes one thumbnail. An unknown pass type throws from valueOf and fails the
 * whole list, an unknown sub type becomes UNKNOWN, and unrecognized device type names are dropped
 * by mapNotNull, so that list can be shorter than the input.
 */
fun UserPassVO.toMyPassContent(): MyPassContent {
    return MyPassContent(
        myPassThumbnailList = data.map { item ->
            MyPassThumbnail(
                id = item.id,
                passId = item.pass_id,
                type = PassType.valueOf(item.type),
                subType = runCatching {
                    // A missing sub_type is replaced before lookup, so null and unrecognized names
                    // both end as PassSubType.UNKNOWN through the runCatching fallback.
                    PassSubType.valueOf(item.sub_type ?: "")
                }.getOrDefault(
                    PassSubType.UNKNOWN
                ),
                name = item.name,
                description = item.description,
                remainCount = item.remain_count,
                valid = item.expiration_dt.isValidPass(),
                expirationDateTime = item.expiration_dt,
                availableDeviceType = item.available_device_types.mapNotNull { stringType ->
                    stringType?.let { type ->
                        Device.Type.values().find { it.name.equals(type, ignoreCase = true) }
                    }
                },
                isUsed = item.is_used,
                nextPassName = item.next_pass_name,
                promotionName = item.promotion_name
            )
        },
        hasExpiredPass = has_outdated_pass
    )
}

/**
 * Builds the detail view of an owned pass. The type must match a PassType constant exactly or
 * valueOf throws, while sub type, payments, refund policies and promotion are converted as shown
 * below.
 */
fun UserPassDetailVO.toMyPassDetail(): MyPassDetail {
    return MyPassDetail(
        id = id,
        type = PassType.valueOf(type),
        subType = runCatching {
            PassSubType.valueOf(sub_type ?: "")
        }.getOrDefault(
            PassSubType.UNKNOWN
        ),
        name = name,
        descriptions = descriptions,
        mainDescription = benefit_description,
        period = benefit_day,
        remainCount = remain_count,
        expirationDateTime = expiration_dt,
        valid = expiration_dt.isValidPass(),
        payment = with(requireNotNull(payments.first { payment ->
            MyPassDetail.Payment.PaymentStatus.valueOf(payment.status) ==
                    MyPassDetail.Payment.PaymentStatus.PAID
        })) {
            // The payment comes from the first PAID entry in payments; first throws
            // NoSuchElementException when none matches, and valueOf throws on any unrecognized
            // status it checks before reaching a match. The status is written as PAID because the
            // filter already guarantees it.
            MyPassDetail.Payment(
                status = MyPassDetail.Payment.PaymentStatus.PAID,
                paidDateTime = paid_at,
                payMethodName = pay_method_name,
                fare = fare,
                couponDiscountAmount = discount_amount,
                tPointAmount = tpoint_amount,
                promotionDiscountAmount = promotion_discount_amount,
            )
        },
        cancelledPayment = with(payments.firstOrNull { payment ->
            MyPassDetail.Payment.PaymentStatus.valueOf(payment.status) ==
                    MyPassDetail.Payment.PaymentStatus.CANCELLED
        }) {
            // A cancelled payment is optional: firstOrNull yields null when no entry has CANCELLED
            // status, and this branch passes that null through instead of building a Payment.
            if (this != null) {
                MyPassDetail.Payment(
                    status = MyPassDetail.Payment.PaymentStatus.CANCELLED,
                    paidDateTime = paid_at,
                    payMethodName = pay_method_name,
                    fare = fare,
                    couponDiscountAmount = discount_amount,
                    tPointAmount = tpoint_amount,
                    promotionDiscountAmount = promotion_discount_amount,
                )
            } else {
                null
            }
        },
        policies = policies,
        refundPolicies = refund_policies.map {
            // One RefundPolicies per source entry, in the same order.
            RefundPolicies(
                title = it.title,
                descriptions = it.descriptions
            )
        },
        isUsed = is_used,
        originalPrice = original_price,
        promotion = promotion?.let {
            // Only built when a promotion is present; detail_descriptions becomes the domain
            // descriptions.
            MyPassDetail.Promotion(
                name = it.name,
                descriptions = it.detail_descriptions
            )
        },
        displayPremiumFeatures = display_premium_features,
        displayManageSubscription = display_manage_subscription,
    )
}

/**
 * Builds a thumbnail from a VO that carries less data than a user pass: passId, next pass name and
 * promotion name are null, the device type list is empty, and isUsed is always true.
 */
fun GalleNoVO.toMyPassThumbnail(): MyPassThumbnail {
    return MyPassThumbnail(
        id = id,
        passId = null,
        type = PassType.valueOf(type),
        subType = runCatching {
            PassSubType.valueOf(sub_type ?: "")
        }.getOrDefault(
            PassSubType.UNKNOWN
        ),
        name = name,
        description = description,
        remainCount = remain_count,
        valid = expiration_dt.isValidPass(),
        expirationDateTime = expiration_dt,
        availableDeviceType = emptyList(),
        isUsed = true,
        nextPassName = null,
        promotionName = null,
    )
}

fun PassProductDetailVO.toPassProductDetail(): PassProductDetail {
    return PassProductDetail(
        id = id,
        type = type?.let {
            // Type lookup ignores case, but a null or unmatched type throws
            // AppUpdateRequiredException, so an unknown product type aborts the detail screen
            // instead of degrading as toPassProductThumbnail does.
            PassType.values()
                .find { type ->
                    type.name.equals(
                        it,
                        ignoreCase = true
                    )
                }
        }
            ?: throw BikeException.AppUpdateRequiredException,
        subType = runCatching {
            // Same fallback as the other sub type conversions: missing or unrecognized names
            // become UNKNOWN.
            PassSubType.valueOf(sub_type ?: "")
        }.getOrDefault(PassSubType.UNKNOWN),
        benefitDescription = benefit_description,
        name = name,
        benefitDay = benefit_day,
        descriptions = descriptions,
        salePrice = sale_price,
        cancellationPrice = cancellation_price,
        policies = policies,
        refundPolicies = refund_policies.map {
            RefundPolicies(
                title = it.title,
                descriptions = it.descriptions
            )
        },
        purchaseStatus = purchase_status?.runCatching {
            // Two fallbacks lead to UNKNOWN: the elvis covers a null purchase_status, and
            // getOrDefault covers a string that valueOf rejects, which includes a name differing
            // only in case.
            PassProductDetail.PurchaseStatus.valueOf(this)
        }?.getOrDefault(PassProductDetail.PurchaseStatus.UNKNOWN)
            ?: PassProductDetail.PurchaseStatus.UNKNOWN,
        promotion = promotion?.let {
            // discount_description is exposed as fareDescription and detail_descriptions as
            // descriptions.
            PassProductDetail.Promotion(
                name = it.name,
                fareDescription = it.discount_description,
                descriptions = it.detail_descriptions
            )
        },
        retroactiveAmount = retroactive_benefit_amount
    )
}

// Products with a pass type unknown to this app version are skipped.
fun PassProductVO.toPassProductThumbnail(): PassProductThumbnail? {
    // A null type also returns null; matching ignores case, so a lowercase type name still finds
    // its constant.
    val passType = type?.let { typeName ->
        PassType.values().find { it.name.equals(typeName, ignoreCase = true) }
    } ?: return null
    // The VO's descriptions list is exposed as badges.
    return PassProductThumbnail(
        id = id,
        type = passType,
        name = name,
        salePrice = sale_price,
        originPrice = original_price,
        recommends = recommends,
        badges = descriptions,
        promotion = promotion?.let {
            PassProductThumbnail.Promotion(
                name = it.name,
                description = it.description
            )
        }
    )
}

/**
 * Straight rename of the three banner fields.
 */
fun PassProductListVO.PassBannerVO.toPassBanner(): PassBanner {
    return PassBanner(
        id = id,
        imageUrl = image_url,
        landingUrl = landing_url,
    )
}

/**
 * Pass type uses valueOf and throws on an unknown name, while unrecognized device type names are
 * silently dropped, so an unknown device type never blocks the mapping.
 */
fun PassVO.toPass(): Pass {
    return Pass(
        id = id,
        passId = pass_id,
        remainCount = remain_count,
        type = PassType.valueOf(type),
        valid = expiration_dt.isValidPass(),
        availableDeviceTypes = available_device_types.mapNotNull { stringType ->
            stringType?.let { type ->
                    Device.Type.values().find { it.name.equals(type, ignoreCase = true) }
            }
        },
        excludeRegionIds = exclude_region_ids
    )
}

fun CompletePreCheckVO.toCompletePreCheck(): CompletePreCheck {
    // Three outcomes: a recognized name gives its constant, any other string gives UNKNOWN, and a
    // non-string value, including null, gives null and then NOT_USE through the elvis.
    val tempEndAreaType: ServiceAreaType = end_area_type.let {
        when (it) {
            is String -> runCatching { ServiceAreaType.valueOf(it) }.getOrDefault(
                ServiceAreaType.UNKNOWN
            )

            else -> null
        }
    } ?: ServiceAreaType.NOT_USE
    // Both a null complete_method and an unrecognized one default to BLE_TO_LTE, so the result
    // never carries an unknown close method.
    val tempCompleteMethodType = complete_method?.let {
        runCatching { CompletePreCheck.CloseMethodType.valueOf(it) }.getOrDefault(
            CompletePreCheck.CloseMethodType.BLE_TO_LTE
        )
    } ?: CompletePreCheck.CloseMethodType.BLE_TO_LTE

    // penalty is passed through unchanged.
    return CompletePreCheck(tempEndAreaType, tempCompleteMethodType, penalty)
}

/**
 * Flattens subscription state for display. A null off_season_promotion means not in promotion, an
 * unmatched renew failure code yields a null paymentError, and the promotion discount unit follows
 * the same null-or-unknown to UNKNOWN pattern as purchase status.
 */
fun PassSubscriptionInformationVO.toPassSubscriptionInformation(): PassSubscriptionInformation {
    return PassSubscriptionInformation(
        userPassId = user_pass_id,
        passId = pass_id,
        passName = pass_name,
        nextPassName = next_pass_name,
        recentPaymentDateTime = recent_payment_dt,
        nextPaymentDateTime = next_payment_date,
        subscriptionExpiredDateTime = expiration_dt,
        nextPaymentMethodName = next_payment_method_name,
        nextPaymentImageUrl = next_payment_method_image_url,
        nextPaymentAmount = next_payment_amount,
        originPassPrice = next_pass_sale_price,
        retryRenewRequired = retry_renew_required,
        inPromotion = off_season_promotion ?: false,
        promotion = promotion?.let { vo ->
            PassSubscriptionInformation.Promotion(
                name = vo.name,
                discountType = vo.discount_unit?.runCatching {
                    // A null discount_unit and an unrecognized one both become
                    // DiscountType.UNKNOWN.
                    PassSubscriptionInformation.Promotion.DiscountType.valueOf(this)
                }?.getOrDefault(PassSubscriptionInformation.Promotion.DiscountType.UNKNOWN)
                    ?: PassSubscriptionInformation.Promotion.DiscountType.UNKNOWN,
                discountValue = vo.discount_value
            )
        },
        paymentError = renew_failed_reason_code?.uppercase(Locale.ROOT)?.let { code ->
            PassSubscriptionInformation.PaymentError.values()
                .find { error -> error.name.equals(code, ignoreCase = true) }
        },
        immediateRenew = with(immediate_resume_renew) {
            // Inside with, unqualified names resolve first against immediate_resume_renew and then
            // against the outer VO, so renaming a field on either type can silently change which
            // value lands here.
            PassSubscriptionInformation.ImmediateRenew(
                startDateTime = available_start_dt,
                endDateTime = available_end_dt,
                passPrice = next_payment_amount
            )
        },
        paidNextPass = has_prepaid_user_pass
    )
}

/**
 * Straight copy of id, order and name.
 */
fun PropertiesPassRefundReasonVO.toPassRefundReason(): PassRefundReason {
    return PassRefundReason(
        id = id,
        order = order,
        name = name
    )
}

/**
 * Only a discount_type of exactly "RATE" gives a rate discount. Any other value, including null,
 * is treated as a fixed amount and requires origin_discount_amount, so a null amount throws
 * IllegalArgumentException from requireNotNull.
 */
fun CouponVO.toCoupon(description: String): Coupon2 {
    val couponDiscount = if (discount_type == "RATE") {
        // The rate becomes a fraction after converting to Int: 15 becomes 0.15f, and a missing
        // rate becomes 0.0f rather than failing.
        val rate = discount_rate?.toInt()?.div(100f) ?: 0.0f
        val maxAmount = rate_max_amount
        // The rate cap is converted to Long for the domain model.
        Coupon2.Discount.RateDiscount(
            rate = rate,
            maxDiscountAmt = maxAmount.toLong()
        )
    } else {
        Coupon2.Discount.AmountDiscount(
            amount = requireNotNull(origin_discount_amount).toInt()
        )
    }
    // The description comes from the caller rather than the VO; expired_at is converted to an
    // Instant.
    return Coupon2(
        id = this.id,
        name = this.coupon_name,
        enabled = this.available,
        description = description,
        discount = couponDiscount,
        expiredAt = this.expired_at.toInstant(),
    )
}

/**
 * Renames the retroactive benefit trip id and amount alongside the new user pass id.
 */
fun SuccessBuyPassProductVo.toSuccessBuyPassProduct(): SuccessBuyPassProduct {
    return SuccessBuyPassProduct(
        tripId = retroactive_benefit_trip_id,
        userPassId = user_pass_id,
        retroactiveAmount = retroactive_benefit_amount
    )
}

/**
 * Only the detail landing URL is carried over, as historyUrl.
 */
fun PassRetroactiveVo.toSuccessRefundLastTrip(): SuccessRefundLastTrip {
    return SuccessRefundLastTrip(
        historyUrl = detail_landing_url,
    )
}
