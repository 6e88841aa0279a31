/*
 * Immutable value holders describe one orderable item: flags, optional comments, a required
 * pricing block and optional convenience-store parcel prices. The nested types hold no logic;
 * nullable properties mark values that may be absent, and min_fleet defaults to null when omitted.
 */
package com.kakao.logistics.data.source.remote.model.item

data class ItemDto(
    val order_type: String,
    val dimmed: Boolean,
    val estimated_dropoff_completed_at_comment: String?,
    val estimated_time_comment: String?,
    val unavailable_reason: String?,
    val price_v3: ItemPriceV3Dto,
    val min_fleet: String? = null,
    val is_safe: Boolean,
    val ui_category: String,
    val display_fleet: String?,
    val conv_store_parcel: ConvStoreParcelDto?,
    val force_update: Boolean?
) {
    /**
     * The final price and the pre-discount price are required, while the discount sum, tag and
     * breakdown may be null.
     */
    data class ItemPriceV3Dto(
        val price: Int,
        val price_before_discounts: Int,
        val sum_of_discounts_amount: Int?,
        val has_discount_tag: Boolean?,
        val price_breakdown: List<PriceDetail>?,
        val bypass_fields: ByPassFiled
    ) {
        data class PriceDetail(
            val key: String?,
            val amount: Int,
            val description: String?
        )

        /**
         * The surge, im and total fare amounts must be present; the discount and marketing values
         * may be null.
         */
        data class ByPassFiled(
            val surge_amount: Int,
            val im_amount: Int,
            val total_fare_amount: Int,
            val price_before_discounts: Int?,
            val ml_discount_amount: Int?,
            val marketing_group_discount_amount: Int?,
            val marketing_group: String?
        )
    }

    data class ConvStoreParcelDto(
        val price_candidates: List<PriceCandidateDto>
    )

    /**
     * Each candidate pairs one company code with its own price and discount-tag flag.
     */
    data class PriceCandidateDto(
        val conv_store_company_code: String,
        val price: Int,
        val has_discount_tag: Boolean
    )
}
