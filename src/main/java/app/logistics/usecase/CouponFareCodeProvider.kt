/*
 * Maps coupon lookup parameters to a list of fare code strings. Convenience-store parameters are
 * resolved by company code and service direction. Item parameters are resolved either by
 * large-product fleet or by quick order type combined with the reservation and safe flags. Each
 * path yields at most one code wrapped in a list. Unknown companies, unparsed fleets and
 * convenience-store parcel order types yield an empty list.
 */
package app.logistics.usecase

import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.LargeProductFleet
import com.kakao.logistics.domain.model.order.OrderType

class CouponFareCodeProvider {
    /**
     * Example: company "GS" with TO_CONV_STORE yields ["LOGISTICS_CONV_CTV_GS_FARE"]; any company
     * code other than the four listed, including one in different letter case, yields an empty
     * list.
     */
    private fun convFareCodes(
        convServiceType: ConvServiceType,
        convCompanyCode: String
    ) = listOfNotNull(
        when (convCompanyCode) {
            "EMART" -> when (convServiceType) {
                ConvServiceType.TO_CUSTOMER -> "LOGISTICS_CONV_CTC_EM_FARE"
                ConvServiceType.TO_CONV_STORE -> "LOGISTICS_CONV_CTV_EM_FARE"
            }
            "SEVEN_ELEVEN" -> when (convServiceType) {
                ConvServiceType.TO_CUSTOMER -> "LOGISTICS_CONV_CTC_SV_FARE"
                ConvServiceType.TO_CONV_STORE -> "LOGISTICS_CONV_CTV_SV_FARE"
            }
            "GS" -> when (convServiceType) {
                ConvServiceType.TO_CUSTOMER -> "LOGISTICS_CONV_CTC_GS_FARE"
                ConvServiceType.TO_CONV_STORE -> "LOGISTICS_CONV_CTV_GS_FARE"
            }
            "CU" -> when (convServiceType) {
                ConvServiceType.TO_CUSTOMER -> "LOGISTICS_CONV_CTC_CU_FARE"
                ConvServiceType.TO_CONV_STORE -> "LOGISTICS_CONV_CTV_CU_FARE"
            }
            else -> null
        }
    )

    /**
     * The fleet comes from parsing item.minFleet; fleets other than TON, RABO and DAMAS give no
     * code, and a reservation item picks the R-prefixed variant.
     */
    private fun largeProductFareCodes(item: Item) = listOfNotNull(
        when (LargeProductFleet.parse(item.minFleet)) {
            LargeProductFleet.TON -> if (item.additionalData.isReservationItem) "LOGISTICS_RTON_FARE" else "LOGISTICS_TON_FARE"
            LargeProductFleet.RABO -> if (item.additionalData.isReservationItem) "LOGISTICS_RRABO_FARE" else "LOGISTICS_RABO_FARE"
            LargeProductFleet.DAMAS -> if (item.additionalData.isReservationItem) "LOGISTICS_RDAMAS_FARE" else "LOGISTICS_DAMAS_FARE"
            else -> null
        }
    )

    /**
     * isLargeProduct decides the branch before orderType is looked at, so a large-product item
     * never reaches the quick codes.
     */
    private fun itemFareCodes(item: Item) = if (item.isLargeProduct) {
        largeProductFareCodes(item)
    } else {
        quickFareCodes(item)
    }

    /**
     * This when has no else branch, so every OrderType value must be mapped here; adding a new
     * enum value fails compilation until a branch is added.
     */
    private fun quickFareCodes(item: Item): List<String> = when (item.orderType) {
        OrderType.QUICK -> listOf(
            when {
                // Reservation plus safe is tested first because the branches are checked in order,
                // and a reservation item that is also safe would otherwise stop at the
                // reservation-only branch.
                item.additionalData.isReservationItem && item.isSafe -> {
                    "LOGISTICS_RSQUICK_FARE"
                }

                item.additionalData.isReservationItem -> {
                    "LOGISTICS_RQUICK_FARE"
                }

                item.isSafe -> {
                    "LOGISTICS_SQUICK_FARE"
                }

                else -> {
                    "LOGISTICS_QUICK_FARE"
                }
            }
        )

        OrderType.QUICK_EXPRESS -> listOf(
            when {
                item.additionalData.isReservationItem && item.isSafe -> {
                    "LOGISTICS_RSXQUICK_FARE"
                }

                item.additionalData.isReservationItem -> {
                    "LOGISTICS_RXQUICK_FARE"
                }

                item.isSafe -> {
                    "LOGISTICS_SXQUICK_FARE"
                }

                else -> {
                    "LOGISTICS_XQUICK_FARE"
                }
            }
        )

        OrderType.QUICK_ECONOMY -> listOf(
            when {
                item.additionalData.isReservationItem && item.isSafe -> {
                    "LOGISTICS_RSEQUICK_FARE"
                }

                item.additionalData.isReservationItem -> {
                    "LOGISTICS_ERQUICK_FARE"
                }

                item.isSafe -> {
                    "LOGISTICS_SEQUICK_FARE"
                }

                else -> {
                    "LOGISTICS_EQUICK_FARE"
                }
            }
        )

        OrderType.DELIVERY -> listOf(
            "LOGISTICS_DELIVERY_FARE"
        )

        // Convenience-store parcel orders that arrive as item parameters produce no code; their
        // codes come only through the ConvItemParams path.
        OrderType.CONV_STORE_PARCEL_TO_CONV_STORE,
        OrderType.CONV_STORE_PARCEL_TO_CUSTOMER -> emptyList()
    }

    /**
     * Dispatches on the parameter subtype without an else branch, so CouponTypeParams can have
     * only these two subtypes for this to compile.
     */
    operator fun invoke(couponTypeParams: CouponTypeParams): List<String> = when (couponTypeParams) {
        is CouponTypeParams.ConvItemParams -> {
            convFareCodes(
                convServiceType = couponTypeParams.convServiceType,
                convCompanyCode = couponTypeParams.convCompanyCode,
            )
        }

        is CouponTypeParams.QuickItemParams -> {
            itemFareCodes(couponTypeParams.item)
        }
    }
}
