/*
 * Describes one trip record as plain immutable values: its status, payment state, parking photo
 * options, transfer recommendation and ending area type.
 */
package com.brisavik.newbike.domain.model

/**
 * Generated equals, hashCode and copy cover only constructor parameters; copy still recomputes
 * isRecommendTransfer from the new recommendTransferType.
 */
data class Record(
    val id: String,
    val status: Status,
    val isCompleteRating: Boolean?,
    val canUploadParkingImg: Boolean,
    val showSkipPhotoButton: Boolean,
    val payStatus: PayStatus,
    val payAmount: Int,
    val recommendPass: RecommendPass?,
    val recommendTransferType: RecommendTransferType,
    val detailLandingUrl: String,
    val partnerTripInsuranceKey: String?,
    val serviceCenterTel: String?,
    val endAreaType: AreaType?,
) {
    /**
     * True for both TRANSFER_LOW_BATTERY and TRANSFER_ALL, and false only for NONE.
     */
    @Suppress("SpellCheckingInspection")
    val isRecommendTransfer: Boolean = recommendTransferType != RecommendTransferType.NONE

    data class RecommendPass(
        val text: String,
        val passId: String
    )

    enum class Status {
        VERIFYING,
        RIDING,
        CANCELED,
        COMPLETED,
        @Suppress("SpellCheckingInspection")
        SYSTEMFAIL
    }

    enum class PayStatus {
        PAID,
        UNPAID,
        CANCELLED,
        UNKNOWN
    }

    enum class RecommendTransferType {
        NONE,
        TRANSFER_LOW_BATTERY,
        TRANSFER_ALL
    }

    enum class AreaType {
        NO_SERVICE_AREA,
        SERVICE_AREA,
        ADD_CHARGE_AREA,
        NO_PARKING_AREA
    }
}
