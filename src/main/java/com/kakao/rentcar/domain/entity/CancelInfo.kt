package com.kakao.rentcar.domain.entity

import java.time.ZonedDateTime

data class CancelInfo(
    val cancelFee: CancelFee,
    val cancelReasonInfo: List<CancelReasonInfo>
) {
    data class CancelFee(
        /** 일반 취소수수료 */
        val cancelFee: Int,
        /** 취소 수수료 없이 취소가 가능한 만료일시 */
        val cancelFeeFreeEndDatetime: ZonedDateTime?,
        /** 렌트사 사유 취소 시 취소수수료 */
        val cancelFeeByRentalCompany: Int
    ) {
        /**
         * Only a type exactly equal to TYPE_BY_COMPANY takes cancelFeeByRentalCompany. Every other
         * type takes the general cancelFee, and subType is not checked.
         */
        fun getCancelFee(cancelReason: CancelReason) : Int {
            return if (cancelReason.isTypeByCompany()) cancelFeeByRentalCompany else cancelFee
        }
    }

    data class CancelReasonInfo(
        val defaultReason: CancelReason,
        val detailReasons: List<CancelReason>,
        /** 기타 직접 입력 사용 여부 */
        val usingCustomReason: Boolean,
        /** 취소 사유 선택시 출력할 정보 */
        val infoMessage: String?
    )

    data class CancelReason(
        /** 취소 타입 */
        val type: String,
        /** 취소 세부 타입 */
        val subType: String?,
        /** 노출 표시할 텍스트 */
        val reason: String,
        /** 직접 입력에 따른 취소 사유 여부 */
        val isCustom: Boolean
    ) {
        /**
         * Returns null for non-custom reasons and also for a custom reason left blank, so an empty
         * entry never counts as a typed reason.
         */
        fun getCustomReasonOrNull(): String? = if (isCustom && reason.isNotEmpty()) reason else null

        fun isTypeByCompany(): Boolean = type == TYPE_BY_COMPANY

        companion object {
            const val TYPE_BY_COMPANY = "BY_COMPANY"
            private const val SUB_TYPE_CHANGE_CAR = "CHANGE_CAR"

            /**
             * Builds a new instance on each access. Data class equality still makes the copies
             * equal.
             */
            val reasonByCompanyChangeCar: CancelReason
                get() {
                    return CancelReason(
                        type = TYPE_BY_COMPANY,
                        subType = SUB_TYPE_CHANGE_CAR,
                        reason = "", // empty
                        isCustom = false
                    )
                }
        }
    }
}
