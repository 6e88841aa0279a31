/*
 * Immutable data classes describe one order: a top-level record with nested types for tracking,
 * progress steps, point-of-sale instruction, address lines, info rows, guide texts and
 * cancellation, plus a bill type from the payment package. Nullable fields mark parts that may be
 * absent, and non-null ones must be supplied on construction.
 */
package com.kakao.logistics.data.source.remote.model.conv

import com.kakao.logistics.data.source.remote.model.payment.UserBillDto

/**
 * order_info_rows and guide_text are nullable lists, so callers must handle both null and empty;
 * `return` needs backticks because return is a Kotlin keyword.
 */
data class ConvOrderDto(
    val order_id: String,
    val user_id: Int?,
    val is_biz: Boolean,
    val status: String,
    val service_type: String,
    val conv_store_company: ConvStoreCompanyDto,
    val tracking: TrackingDto?,
    val order_progress: OrderProgressDto,
    val pos_instruction: PosInstructionDto?,
    val sender: AddressInfoDto,
    val receiver: AddressInfoDto,
    val `return`: AddressInfoDto,
    val order_info_rows: List<OrderInfoRowDto>?,
    val created_at: String,
    val current_server_time: String?,
    val guide_text: List<GuideTextDto>?,
    val cancel_info: CancelInfoDto?,
    val user_bill: UserBillDto,
) {
    data class TrackingDto(
        val tracking_no: String?,
        val tracking_url: String?,
    )

    data class OrderProgressDto(
        val title: String,
        val description: String?,
        val steps: List<Step>?,
    ) {
        /**
         * Each step carries its own is_highlighted flag, and the steps list keeps the order it was
         * given in.
         */
        data class Step(
            val main_text: String,
            val sub_text: String,
            val is_highlighted: Boolean,
        )
    }

    data class PosInstructionDto(
        val reservation_no: String,
        val pos_instruction_text: String?,
        val pos_instruction_image_url: String?,
    )

    /**
     * One shape serves the sender, receiver and return addresses, and only main_text is required.
     */
    data class AddressInfoDto(
        val main_text: String,
        val sub1_text: String?,
        val sub2_text: String?,
    )

    data class OrderInfoRowDto(
        val title: String,
        val description: String,
    )

    data class GuideTextDto(
        val title: String?,
        val description: String?,
    )

    /**
     * cancellation_fee is a non-null Int with no unit stated here, while reason_text may be null.
     */
    data class CancelInfoDto(
        val reason_text: String?,
        val cancellation_fee: Int,
    )
}
