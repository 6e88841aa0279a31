/*
 * Holds the full details of one pass product as immutable data. The nested promotion and the
 * retroactive_benefit_amount are nullable, so callers must handle them being absent.
 */
package com.brisavik.newbike.data.model

data class PassProductDetailVO(
    val id: String,
    val name: String,
    val type: String,
    val sub_type: String,
    val benefit_description: String,
    val benefit_day: Int,
    val descriptions: List<String>,
    val sale_price: Int,
    val cancellation_price: Int,
    val policies: List<String>,
    val refund_policies: List<RefundPoliciesVO>,
    val for_sale: Boolean,
    val purchase_status: String,
    val promotion: PromotionVO?,
    val retroactive_benefit_amount: Long?,
) {

    /**
     * Describes a promotion attached to the product; a null promotion field means there is no
     * promotion.
     */
    data class PromotionVO(
        val name: String,
        val discount_description: String,
        val detail_descriptions: List<String>,
    )
}
