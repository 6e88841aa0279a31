/*
 * Decides whether a coupon applies to a ride item and builds its label text. getCouponType maps
 * the item's rideItemType and demandType to a coupon type. getCouponAvailable then checks the
 * coupon's available flag and passes each payment type of each service type to checkTypeToCoupon.
 * That method compares names through isEqualCouponType, and for platform-style types it also needs
 * a platform fare above zero on the item. getCouponDescription works on its own, turning the first
 * service type's payment types into localized labels.
 */
package app.retry

import android.content.Context
import app.resources3.StringResourceIds
import app.resources8.StringIds
import com.kakao.taxi.model.Coupon
import com.kakao.taxi.model.CouponServiceType
import com.kakao.taxi.model.CouponServiceType.CouponType.*
import com.kakao.taxi.model.RideItem
import java.util.Locale

object CouponHelper {

    /**
     * Chosen coupon held on the singleton, so every caller in the process shares it; it stays null
     * until a caller sets it.
     */
    var currentCoupon: Coupon? = null
    /**
     * Flag held on the singleton next to currentCoupon; it starts false.
     */
    var isSelectCouponNoUse: Boolean = false

    /**
     * 쿠폰의 서비스 타입별 결제 타입 중 [couponType] 으로 사용 가능한 것이 하나라도 있는지 체크한다.
     */
    private fun checkTypeToCoupon(fareTypeList: List<CouponServiceType>, couponType: CouponServiceType.CouponType?, item: RideItem): Boolean {
        // Any single matching pair returns true right away, so the order of service types and
        // payment types never changes the result; false comes only after every pair has failed.
        for (serviceType in fareTypeList) {
            for (type in serviceType.paymentTypes) {
                // 예외 처리
                if (couponType?.name == "TAXI_PAID_PRIOR") {
                    // 플랫폼 이용가능해도, 수수료가 0원이면 사용 불가능
                    if (isEqualCouponType(type, couponType?.name, item)) {
                        // A null commission item and a null platformFare both become 0.0, which
                        // fails the check below. Example: coupon type TAXI_PAID_PRIOR with payment
                        // type TAXI_PAID_PRIOR and platformFare 0.0 gives no match here.
                        val platform = item.multiPlatformCommissionItem?.platformFare ?: 0.0
                        // 플랫폼 요금이 있는 경우에만 체크
                        if (platform > 0) {
                            return true
                        }
                    }
                    // In the TAXI_PAID_PRIOR branch, a TAXI_FARE payment type matches with no fare
                    // check, so such a coupon still applies when the platform fare is 0.0.
                    if (type == "TAXI_FARE") {
                        return true
                    }
                } else if (type != "TAXI_PAID_INSTANT" && type != "TAXI_DELUXE_PLATFORM" && type != "TAXI_RVAN_PLATFORM" && type != "TAXI_RBLACK_PLATFORM" && type != "TAXI_BIZ_RVAN_PLATFORM" && type != "TAXI_BIZ_RBLACK_PLATFORM") {
                    if (isEqualCouponType(type, couponType?.name, item)) {
                        return true
                    }
                } else {
                    // 플랫폼 요금 타입은 플랫폼 요금이 있을 때만 사용 가능
                    if (isEqualCouponType(type, couponType?.name, item)) {
                        // Example: payment type TAXI_RVAN_PLATFORM against a reserved VAN ride
                        // (coupon type TAXI_RVAN_FARE) normalizes to TAXI_RVAN_FARE on both sides,
                        // so a platformFare of 1500.0 returns true, while 0.0 moves on to the next
                        // type.
                        val platform = item.multiPlatformCommissionItem?.platformFare ?: 0.0
                        if (platform > 0) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Short-circuits: when coupon.available is false, the type scan is skipped and the result is
     * false.
     */
    fun getCouponAvailable(coupon: Coupon, couponType: CouponServiceType.CouponType?, item: RideItem): Boolean {
        return coupon.available && checkTypeToCoupon(
            coupon.serviceTypes,
            couponType,
            item
        )
    }

    /**
     * Reads only the first service type's payment types, so serviceTypes must have an element at
     * index 0 or the indexing throws; unrecognized payment types append nothing.
     */
    fun getCouponDescription(context: Context, coupon: Coupon): String {
        val sb = StringBuilder()
        val appliedFareType = coupon.serviceTypes[0].paymentTypes
        // The separator depends only on the index: ", " after every element but the last and " "
        // after the last. Example: [TAXI_FARE, PET_FARE] yields the fare label, ", ", "펫 적용가능", "
        // ".
        for (i in appliedFareType.indices) {
            when (appliedFareType[i]) {
                "TAXI_DELUXE_FARE" -> {
                    sb.append(context.getString(StringIds.taxi_coupon_deluxe_fare))
                    if (i < appliedFareType.count() - 1) {
                        sb.append(", ")
                    } else {
                        sb.append(" ")
                    }
                }

                "TAXI_BLACK_FARE", "TAXI_BIZ_RBLACK_FARE" -> {
                    sb.append(context.getString(StringIds.taxi_coupon_black_fare))
                    if (i < appliedFareType.count() - 1) {
                        sb.append(", ")
                    } else {
                        sb.append(" ")
                    }
                }

                "TAXI_VAN_FARE", "TAXI_BIZ_RVAN_FARE" -> {
                    // The on-demand and business van types reuse the same van resource as the
                    // TAXI_RVAN group below.
                    sb.append(context.getString(StringResourceIds.taxi_request_taxi_coupon_only_call_fee_van))
                    if (i < appliedFareType.count() - 1) {
                        sb.append(", ")
                    } else {
                        sb.append(" ")
                    }
                }

                "TAXI_RVAN_FARE", "TAXI_RVAN_PLATFORM", "TAXI_BIZ_RVAN_PLATFORM" -> {
                    sb.append(context.getString(StringResourceIds.taxi_request_taxi_coupon_only_call_fee_van))
                    if (i < appliedFareType.count() - 1) {
                        sb.append(", ")
                    } else {
                        sb.append(" ")
                    }
                }

                "TAXI_BLUE_FARE" -> {
                    sb.append(context.getString(StringIds.taxi_request_coupon_only_call_fee_instant_fare))
                    if (i < appliedFareType.count() - 1) {
                        sb.append(", ")
                    } else {
                        sb.append(" ")
                    }
                }

                "TAXI_DELUXE_PLATFORM" -> {
                    sb.append(context.getString(StringIds.taxi_coupon_deluxe_platform))
                    if (i < appliedFareType.count() - 1) {
                        sb.append(", ")
                    } else {
                        sb.append(" ")
                    }
                }

                "TAXI_BIZ_RBLACK_PLATFORM", "TAXI_RBLACK_PLATFORM" -> {
                    sb.append(context.getString(StringIds.taxi_coupon_black_fare))
                    if (i < appliedFareType.count() - 1) {
                        sb.append(", ")
                    } else {
                        sb.append(" ")
                    }
                }

                "TAXI_PAID_INSTANT" -> {
                    sb.append(context.getString(StringIds.taxi_callselect_activity_available_super))
                    if (i < appliedFareType.count() - 1) {
                        sb.append(", ")
                    } else {
                        sb.append(" ")
                    }
                }

                "TAXI_FARE" -> {
                    sb.append(context.getString(StringIds.taxi_callselect_activity_available_fare))
                    if (i < appliedFareType.count() - 1) {
                        sb.append(", ")
                    } else {
                        sb.append(" ")
                    }
                }

                "TAXI_PAID_PRIOR" -> {
                    sb.append(context.getString(StringIds.taxi_callselect_activity_available_smart))
                    if (i < appliedFareType.count() - 1) {
                        sb.append(", ")
                    } else {
                        sb.append(" ")
                    }
                }

                "TAXI_RBLACK_FARE" -> {
                    sb.append(context.getString(StringIds.taxi_coupon_black_fare))
                    if (i < appliedFareType.count() - 1) {
                        sb.append(", ")
                    } else {
                        sb.append(" ")
                    }
                }

                "PET_FARE" -> {
                    // The only label here taken from a literal instead of a string resource, so
                    // Context does not localize it.
                    sb.append("펫 적용가능")
                    if (i < appliedFareType.count() - 1) {
                        sb.append(", ")
                    } else {
                        sb.append(" ")
                    }
                }
            }
        }
        return sb.toString()
    }

    /**
     * 호출 아이템의 유형(과 수요 유형)에 맞는 쿠폰 타입을 리턴
     */
    fun getCouponType(rideItem: RideItem): CouponServiceType.CouponType {
        // TAXI_FARE is the result for any rideItemType not listed below, null included.
        var couponType: CouponServiceType.CouponType = TAXI_FARE
        when (rideItem.rideItemType) {
            "BLUE" -> {
                couponType = TAXI_WAYGO_FARE
            }

            "SMART" -> {
                couponType = TAXI_PAID_PRIOR
            }

            "NORMAL" -> {
                couponType = TAXI_FARE
            }

            "BLACK" -> {
                // Any demandType other than exactly "ON_DEMAND", null included, picks the reserved
                // variant; VAN below follows the same rule.
                couponType = if (rideItem.demandType == "ON_DEMAND") TAXI_BLACK_FARE else TAXI_RBLACK_FARE
            }

            "PET" -> {
                couponType = PET_FARE
            }

            "VAN" -> {
                couponType = if (rideItem.demandType == "ON_DEMAND") TAXI_VAN_FARE else TAXI_RVAN_FARE
            }

            "DELUXE" -> {
                // TAXI_DELUXE is matched by substring in isEqualCouponType, so it pairs with both
                // TAXI_DELUXE_FARE and TAXI_DELUXE_PLATFORM payment types.
                couponType = TAXI_DELUXE
            }

            "ROBOT" -> {
                couponType = TAXI_ROBOTAXI_FARE
            }

            "COMBINATION" -> {
                couponType = TAXI_ELSE_TYPE
            }
        }
        return couponType
    }

    /**
     * 두 타입 이름을 item 의 호출 유형에 맞춰 같은 이름으로 바꾼 뒤 같은지 비교하는 함수
     */
    fun isEqualCouponType(firstTypeName: String?, secondTypeName: String?, item: RideItem): Boolean {
        if (firstTypeName == null || secondTypeName == null) {
            return false
        }
        // 예약 밴/블랙 호출이면 플랫폼 타입도 요금 타입으로 취급
        val isPlatFormSmart = (item.rideItemType == "VAN" && item.demandType != "ON_DEMAND") || (item.rideItemType == "BLACK" && item.demandType != "ON_DEMAND")
        // Normalizes the coupon's payment type: the instant aliases fold to TAXI_WAYGO_FARE.
        // Example: TAXI_RBLACK_PLATFORM on a reserved BLACK ride becomes TAXI_RBLACK_FARE and
        // equals a TAXI_RBLACK_FARE second name; on an ON_DEMAND ride it stays unchanged and the
        // two differ.
        val findFare = when (firstTypeName) {
            "TAXI_BLUE_FARE", "TAXI_WAYGO_FARE", "TAXI_PAID_INSTANT" -> "TAXI_WAYGO_FARE"
            "TAXI_VAN_FARE" -> "TAXI_VAN_FARE"
            "TAXI_PAID_PRIOR", "TAXI_FARE", "TAXI_DELUXE_FARE", "PET_FARE", "TAXI_ROBOTAXI_FARE" -> firstTypeName
            "TAXI_RBLACK_FARE", "TAXI_RBLACK_PLATFORM" -> if (isPlatFormSmart) "TAXI_RBLACK_FARE" else firstTypeName
            "TAXI_DELUXE_PLATFORM" -> "TAXI_DELUXE_PLATFORM"
            "TAXI_RVAN_PLATFORM", "TAXI_RVAN_FARE" -> if (isPlatFormSmart) "TAXI_RVAN_FARE" else firstTypeName
            else -> firstTypeName
        }

        // Normalizes the requested type: exact names are handled case by case, and any other name
        // falls to substring checks in the else branch.
        val findSecond = when (secondTypeName) {
            "TAXI_BLUE_FARE", "TAXI_WAYGO_FARE", "TAXI_PAID_INSTANT" -> "TAXI_WAYGO_FARE"
            "TAXI_VAN_FARE" -> "TAXI_VAN_FARE"
            "PET_FARE", "TAXI_FARE", "TAXI_PAID_PRIOR" -> secondTypeName
            "TAXI_RVAN_FARE" -> "TAXI_RVAN_FARE"
            "TAXI_RBLACK_FARE" -> secondTypeName
            else -> {
                // Uppercasing with Locale.ENGLISH keeps the check independent of the device
                // locale. Example: second TAXI_DELUXE with first TAXI_DELUXE_PLATFORM gives
                // TAXI_DELUXE_PLATFORM on both sides, and with first TAXI_DELUXE_FARE gives
                // TAXI_DELUXE_FARE on both, so either matches.
                if (secondTypeName.uppercase(Locale.ENGLISH).contains("TAXI_DELUXE")) {
                    if (firstTypeName == "TAXI_DELUXE_FARE") "TAXI_DELUXE_FARE" else "TAXI_DELUXE_PLATFORM"
                } else if (
                    secondTypeName.uppercase(Locale.ENGLISH).contains("TAXI_RVAN") && isPlatFormSmart
                ) {
                    // Mirrors the first name, so a reserved-van request matches either the fare
                    // name or the platform name; when isPlatFormSmart is false, the name falls
                    // through unchanged.
                    if (firstTypeName == "TAXI_RVAN_FARE") "TAXI_RVAN_FARE" else "TAXI_RVAN_PLATFORM"
                } else if (secondTypeName.uppercase(Locale.ENGLISH).contains("TAXI_RBLACK") && isPlatFormSmart) {
                    if (firstTypeName == "TAXI_RBLACK_FARE") "TAXI_RBLACK_FARE" else "TAXI_RBLACK_PLATFORM"
                } else secondTypeName
            }
        }
        // The result is plain string equality of the two normalized names.
        return findFare == findSecond
    }

}
