/*
 * Holds a rental's cancellation data: fee amounts plus the reasons a user may pick. The fee to
 * charge depends on the chosen reason, because any reason typed BY_COMPANY selects the rental
 * company's fee.
 */
package com.kakao.rentcar.rental.domain.entity

import java.time.ZonedDateTime

data class CancelInfo(
    val cancelFee: CancelFee,
    val cancelReasonInfo: List<CancelReasonInfo>
){

    data class CancelFee(
        val cancelFee: Int,
        val cancelFeeFreeEndDatetime: ZonedDateTime?,
        val cancelFeeByRentalCompany: Int
    ) {
        /**
         * Returns cancelFeeByRentalCompany for a BY_COMPANY reason and cancelFee for any other
         * type.
         */
        fun getCancelFee(cancelReason: CancelReason): Int {
            return if (cancelReason.isTypeByCompany()) cancelFeeByRentalCompany else cancelFee
        }
    }

    data class CancelReasonInfo(
        val defaultReason: CancelReason,
        val detailReasons: List<CancelReason>,
        val usingCustomReason: Boolean, // 직접 입력 허용 여부
        val infoMessage: String?
    )

    data class CancelReason(
        val type: String,
        val subType: String?,
        val reason: String,
        val isCustom: Boolean
    ) {
        companion object {
            const val TYPE_BY_COMPANY = "BY_COMPANY"
            private const val SUB_TYPE_CHANGE_CAR = "CHANGE_CAR"

            /**
             * A getter, so each read builds a new instance. Its isCustom is false, so
             * getCustomReasonOrNull returns null for it.
             */
            val reasonByCompanyChangeCar
                get() = CancelReason(
                    type = TYPE_BY_COMPANY,
                    subType = SUB_TYPE_CHANGE_CAR,
                    reason = "",
                    isCustom = false
                )
        }

        /**
         * Yields the text only when the reason is custom and the text is non-empty; otherwise
         * null.
         */
        fun getCustomReasonOrNull(): String? {
            return reason.takeIf { isCustom && it.isNotEmpty() }
        }

        fun isTypeByCompany(): Boolean {
            return type == TYPE_BY_COMPANY
        }
    }
}
