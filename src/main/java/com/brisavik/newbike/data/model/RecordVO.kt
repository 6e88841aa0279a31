/*
 * Holds one record's status, payment and parking-image values as an immutable data class; nullable
 * fields, including recommend_pass, may be null.
 */
package com.brisavik.newbike.data.model

data class RecordVO (
    val id: String,
    val status: String,
    val is_complete_rating: Boolean?,
    val can_upload_parking_img: Boolean,
    val parking_image_mandatory: Boolean,
    val pay_status: String,
    val pay_amount: Int,
    val recommend_pass: RecommendPassVO?,
    val recommend_transfer_type: String,
    val detail_landing_url: String,
    val partner_trip_insurance_key: String?,
    val service_center_tel: String?,
    val end_area_type: String?,
){
    /**
     * Nested value pairing a recommendation's text with its pass_id.
     */
    data class RecommendPassVO(
        val text: String,
        val pass_id: String,
    )
}
