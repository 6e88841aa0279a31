/*
 * Pairs a list of pass entries with a single optional promotion.
 */
package com.brisavik.newbike.data.model

data class HomePassVO(
    val data: List<PassInformationVO>,
    val promotion: PromotionVO?
){
    data class PassInformationVO(
        val id: String,
        val icon_image_url: String,
        val name: String,
        val recommend: String
    )

    /**
     * May be null in HomePassVO, unlike the non-null data list.
     */
    data class PromotionVO(
        val name: String,
        val description: String
    )
}
