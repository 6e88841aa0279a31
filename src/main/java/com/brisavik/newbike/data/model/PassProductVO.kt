/*
 * Immutable record of a pass product; original_price and promotion may be null.
 */
package com.brisavik.newbike.data.model

data class PassProductVO(
    val id: String,
    val type: String,
    val name: String,
    val descriptions: List<String>,
    val sale_price: Int,
    val original_price: Int?,
    val recommends: List<String>,
    val promotion: PromotionVO?
) {
    /**
     * Promotion attached to a product, holding a name and description.
     */
    data class PromotionVO(
        val name: String,
        val description: String
    )
}
