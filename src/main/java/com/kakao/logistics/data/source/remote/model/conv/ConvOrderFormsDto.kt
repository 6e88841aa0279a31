/*
 * Holds the data for an order form as nested immutable value types: a store company, whether
 * service is available, a price, and lists of options for goods weight, value and category, where
 * each option pairs display text with a number or a code.
 */
package com.kakao.logistics.data.source.remote.model.conv

data class ConvOrderFormsDto(
    val conv_store_company: ConvStoreCompanyDto,
    val service_status: ServiceStatusDto,
    val price: PriceDto,
    val goods_weight: GoodsWeightDto,
    val goods_value: GoodsValueDto,
    val goods_category: GoodsCategoryDto,
) {
    /**
     * Only the reason text is nullable; every other field in these types is declared non-null.
     */
    data class ServiceStatusDto(
        val is_available: Boolean,
        val unavailable_reason_text: String?,
    )

    data class PriceDto(
        val base_price: Int,
        val has_discount_tag: Boolean,
        val has_biz_discount_tag: Boolean,
    )

    data class GoodsWeightDto(
        val options: List<GoodsWeightOptionsDto>,
    ) {
        /**
         * Each weight option carries its own price as well as the base_price held in PriceDto.
         */
        data class GoodsWeightOptionsDto(
            val weight_grams: Int,
            val text: String,
            val sub_text: String,
            val price: Int,
        )
    }

    /**
     * max_value is a limit held apart from the listed options, with its own guide text for values
     * above it.
     */
    data class GoodsValueDto(
        val options: List<GoodsValueOptionsDto>,
        val max_value: Int,
        val guide_text: String,
        val exceeding_max_value_guide_text: String,
    ) {
        data class GoodsValueOptionsDto(
            val text: String,
            val value: Int,
        )
    }

    data class GoodsCategoryDto(
        val options: List<GoodsCategoryOptionsDto>,
    ) {
        /**
         * The code is a String identifier kept separate from the displayed text.
         */
        data class GoodsCategoryOptionsDto(
            val code: String,
            val text: String,
            val warning_text: String,
        )
    }
}
